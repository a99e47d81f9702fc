// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the two-string parcelable that PairParcelCreator reads.
package com.google.android.gms.internal.ads;

public final class zzavy {
    public final String a;
    public final String b;

    public zzavy(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
