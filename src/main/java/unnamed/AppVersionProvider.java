/*
 * Supplies version info for the running app, built by ModuleLoader from the package name and
 * version code, plus a default record whose version is E, built once when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Supplies version info built from this package's version code, with a fixed default.
 */
public final class AppVersionProvider implements VersionInfoSource {
    public static final AppVersionInfo DEFAULT_INFO;

    static {
        ProtoMessage.Builder builder = AppVersionInfo.newBuilder();
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        AppVersionInfo.setVersion((AppVersionInfo) builder.instance, "E");
        DEFAULT_INFO = (AppVersionInfo) builder.build();
    }

    @Override
    public final AppVersionInfo getInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package data; if the package can't be found,
        // NameNotFoundException reaches the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // The version code is passed as decimal text, so 42 becomes "42".
        return ModuleLoader.createInfo(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
    }

    @Override
    public final AppVersionInfo getDefault() {
        return DEFAULT_INFO;
    }
}
