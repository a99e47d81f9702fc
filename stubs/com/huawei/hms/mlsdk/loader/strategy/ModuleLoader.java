// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): a strategy that finds the context a module's classes load from.
package com.huawei.hms.mlsdk.loader.strategy;

import android.content.Context;

public interface ModuleLoader {
    /** The module's context, or null when it cannot be had. */
    Context loadContext(Context appContext, String moduleName);
}
