// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the remote module if it loads, else the local one.
package com.huawei.hms.mlsdk.loader.strategy;

import android.content.Context;
import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public class RemoteFirstLoader implements ModuleLoader {
    @Override
    public Context loadContext(Context appContext, String moduleName) {
        try {
            return DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e("RemoteFirstLoader", e.getMessage());
            return DynamicModule.getLocalVersion(appContext, moduleName) > 0 ? appContext : null;
        }
    }
}
