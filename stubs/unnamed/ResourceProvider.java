// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): provides the resources from the app module.
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceProvider {
    private ResourceProvider() {}

    public static Resources provide(Context appModule) {
        return appModule.getResources();
    }
}
