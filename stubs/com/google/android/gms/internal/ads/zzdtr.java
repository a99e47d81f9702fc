// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the parcelable zzdtr, carrying one string payload.
package com.google.android.gms.internal.ads;

public final class zzdtr extends StringPayload {
    public zzdtr(String a) {
        super(a);
    }
}
