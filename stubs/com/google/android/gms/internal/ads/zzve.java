// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the ad configuration holder whose value AdConfigAcceptor applies.
package com.google.android.gms.internal.ads;

public final class zzve {
    public final Object a;

    public zzve(Object a) {
        this.a = a;
    }
}
