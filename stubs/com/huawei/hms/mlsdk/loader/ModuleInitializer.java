// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): the initializer interface of a feature module.
package com.huawei.hms.mlsdk.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

public interface ModuleInitializer {
    void init(Context applicationContext);

    IInterface getDynamicDelegate();

    Context getModuleContext();

    boolean isLocalExisted();

    Bundle getLoadExceptionBundle();

    boolean hasDynamicDelegate();

    void release();
}
