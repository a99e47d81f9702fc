// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): provides the application context from the app module.
package unnamed;

import android.content.Context;

public final class ContextProvider {
    private ContextProvider() {}

    public static Context provide(Context appModule) {
        Context app = appModule.getApplicationContext();
        return app != null ? app : appModule;
    }
}
