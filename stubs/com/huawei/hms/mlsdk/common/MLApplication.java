// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): MLApplication, the app-wide ML Kit context and setting.
package com.huawei.hms.mlsdk.common;

import android.content.Context;

public final class MLApplication {
    private static volatile MLApplication instance;

    private final Context appContext;
    private MLApplicationSetting appSetting;

    private MLApplication(Context appContext) {
        this.appContext = appContext;
    }

    /** Called once with any context of the app. */
    public static synchronized MLApplication initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MLApplication(app != null ? app : context);
        }
        return instance;
    }

    public static MLApplication getInstance() {
        MLApplication app = instance;
        if (app == null) {
            throw new IllegalStateException("Please call MLApplication.initialize(context) first");
        }
        return app;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** The explicit setting, or null when the one from the app's resources applies. */
    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }
}
