// Stand-in for Google Mobile Ads' AdView (banner): an empty frame; each load reports a failure to
// its listener.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private AdListenerBase adListener;
    private AdSize adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * A second call just replaces the size here; the real AdView throws once a size is set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListenerBase adListener) {
        this.adListener = adListener;
    }

    public AdListenerBase getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        AdListenerBase.reportNoFill(adListener);
    }
}
