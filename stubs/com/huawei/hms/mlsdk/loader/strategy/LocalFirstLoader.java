// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the local module if there is one, else the remote one.
package com.huawei.hms.mlsdk.loader.strategy;

import android.content.Context;
import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public class LocalFirstLoader implements ModuleLoader {
    @Override
    public Context loadContext(Context appContext, String moduleName) {
        try {
            return DynamicModule.load(appContext, DynamicModule.PREFER_LOCAL, moduleName).getModuleContext();
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e("LocalFirstLoader", e.getMessage());
            return null;
        }
    }
}
