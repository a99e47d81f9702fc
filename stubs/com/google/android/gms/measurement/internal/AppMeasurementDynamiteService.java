// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the service, holding the measurement runtime in field a.
package com.google.android.gms.measurement.internal;

import unnamed.MeasurementHelper;

public class AppMeasurementDynamiteService {
    /** The measurement runtime (obfuscated as a in the real service). */
    public final Runtime a;

    public AppMeasurementDynamiteService(Runtime runtime) {
        this.a = runtime;
    }

    public static class Runtime {
        private final MeasurementHelper helper;

        public Runtime(MeasurementHelper helper) {
            this.helper = helper;
        }

        public MeasurementHelper getMeasurementHelper() {
            return helper;
        }
    }
}
