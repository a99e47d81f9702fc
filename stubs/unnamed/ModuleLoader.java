// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): loads a creator class from the app's class loader (where a dynamite module would be) and wraps it.
package unnamed;

import android.content.Context;
import android.os.IBinder;

public class ModuleLoader {
    public static class LoadException extends Exception {
        public LoadException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public interface CreatorFactory {
        Object create(IBinder binder);
    }

    public final String creatorClassName;
    public final CreatorFactory factory;

    public ModuleLoader(String creatorClassName, CreatorFactory factory) {
        this.creatorClassName = creatorClassName;
        this.factory = factory;
    }

    public Object createCreator(Context context) throws LoadException {
        return loadCreator(context, creatorClassName, factory);
    }

    public static Object loadCreator(Context context, String className, CreatorFactory factory) throws LoadException {
        try {
            Object creator = context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
            return factory.create((IBinder) creator);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LoadException("Could not load creator class " + className, e);
        }
    }

    /** Version info for a package: its name and version. */
    public static AppVersionInfo createInfo(Context context, String packageName, String version) {
        AppVersionInfo.Builder builder = AppVersionInfo.newBuilder();
        AppVersionInfo.setPackageName(builder.instance, packageName);
        AppVersionInfo.setVersion(builder.instance, version);
        return builder.build();
    }
}
