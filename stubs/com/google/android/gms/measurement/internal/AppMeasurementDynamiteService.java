// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the service, holding the measurement runtime.
package com.google.android.gms.measurement.internal;

import unnamed.MeasurementHelper;

public class AppMeasurementDynamiteService {
    /** The measurement runtime. */
    public final Runtime runtime;

    public AppMeasurementDynamiteService(Runtime runtime) {
        this.runtime = runtime;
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
