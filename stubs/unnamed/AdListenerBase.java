// Stand-in for Google Mobile Ads' AdListener: the callbacks a load may report.
package unnamed;

public abstract class AdListenerBase {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(AdError adError) {}

    public void onAdClicked() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    /** Every load in this stand-in ends here, on the main thread, as with no network. */
    static void reportNoFill(final AdListenerBase listener) {
        if (listener == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                listener.onAdFailedToLoad(new AdError(2, "Network error: ads are not served here")));
    }
}
