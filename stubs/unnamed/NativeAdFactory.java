// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): holds the module loader for native ad views; notes when the fallback is used.
package unnamed;

import android.content.Context;
import android.util.Log;

public class NativeAdFactory {
    public final ModuleLoader loader;

    public NativeAdFactory(ModuleLoader loader) {
        this.loader = loader;
    }

    public static void ensureLoaded(Context context, String name) {
        Log.i("NativeAdFactory", "Using the local " + name + " for " + context.getPackageName());
    }
}
