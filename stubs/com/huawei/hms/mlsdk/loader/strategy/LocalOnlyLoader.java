// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): only the module the app carries.
package com.huawei.hms.mlsdk.loader.strategy;

import android.content.Context;
import com.huawei.hms.feature.dynamic.DynamicModule;

public class LocalOnlyLoader implements ModuleLoader {
    @Override
    public Context loadContext(Context appContext, String moduleName) {
        return DynamicModule.getLocalVersion(appContext, moduleName) > 0 ? appContext : null;
    }
}
