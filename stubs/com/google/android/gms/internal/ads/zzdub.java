// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdub, carrying one string payload.
package com.google.android.gms.internal.ads;

public final class zzdub extends StringPayload {
    public zzdub(String a) {
        super(a);
    }
}
