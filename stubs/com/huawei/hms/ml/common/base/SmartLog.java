// Stand-in for Huawei ML Kit / HMS internals (not served on Maven Central): SmartLog, which writes to the Android log.
package com.huawei.hms.ml.common.base;

import android.util.Log;

public final class SmartLog {
    private SmartLog() {}

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
