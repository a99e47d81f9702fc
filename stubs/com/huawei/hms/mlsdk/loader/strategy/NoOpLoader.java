// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): loads nothing.
package com.huawei.hms.mlsdk.loader.strategy;

import android.content.Context;

public class NoOpLoader implements ModuleLoader {
    @Override
    public Context loadContext(Context appContext, String moduleName) {
        return null;
    }
}
