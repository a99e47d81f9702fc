// Stand-in for Google Mobile Ads' AdLoader: never loads a native ad; each load reports a failure
// to the listener that was set.
package unnamed;

import android.content.Context;

public class AdLoader {
    private final AdListenerBase listener;

    AdLoader(AdListenerBase listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListenerBase.reportNoFill(listener);
    }

    public static class Builder {
        private AdListenerBase listener;

        public Builder(Context context, String adUnitId) {}

        /**
         * The callback is dropped here; Google Mobile Ads hands it each loaded native ad.
         */
        public Builder forNativeAd(NativeAd.OnLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListenerBase listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
