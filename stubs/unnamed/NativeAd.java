// Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets an ad view shows; none is ever loaded.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public abstract Object getMediaContent();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();
}
