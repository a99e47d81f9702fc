// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the mute-this-ad listener type; no members are called.
package com.google.android.gms.internal.ads;

public final class zzadz {
}
