// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the app metadata a measurement call carries.
package com.google.android.gms.measurement.internal;

public final class zzp {
    public final String appId;
    public final boolean forceRefresh;

    public zzp(String appId, boolean forceRefresh) {
        this.appId = appId;
        this.forceRefresh = forceRefresh;
    }
}
