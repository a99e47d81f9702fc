// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the ad manager request information type; no members are called.
package com.google.android.gms.internal.ads;

public final class zzvn {
}
