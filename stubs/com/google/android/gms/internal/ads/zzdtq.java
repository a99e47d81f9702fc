// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtq, carrying one string payload.
package com.google.android.gms.internal.ads;

public final class zzdtq extends StringPayload {
    public zzdtq(String a) {
        super(a);
    }
}
