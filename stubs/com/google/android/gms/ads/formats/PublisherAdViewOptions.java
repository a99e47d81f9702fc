// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): PublisherAdViewOptions; no members are called.
package com.google.android.gms.ads.formats;

public final class PublisherAdViewOptions {
}
