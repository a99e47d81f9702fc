// Stand-in for Google Mobile Ads' InterstitialAd: never loads; each load reports a failure to the
// listener that was set.
package unnamed;

import android.content.Context;

public final class InterstitialAd {
    public final Delegate delegate = new Delegate();
    private AdListenerBase listener;
    private String adUnitId = "";

    public InterstitialAd(Context context) {}

    public final class Delegate {
        public void load(AdRequest request) {
            AdListenerBase.reportNoFill(new AdListenerBase() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    if (listener != null) listener.onAdFailedToLoad(adError);
                }
            });
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListenerBase listener) {
        this.listener = listener;
    }

    /**
     * The callback is ignored, unlike the real ad, which keeps it to report showing and dismissal.
     */
    public void setAdListener(FullScreenCallback callback) {}

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
