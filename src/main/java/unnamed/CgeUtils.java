package unnamed;

import android.util.DisplayMetrics;
import android.view.Display;

/** Static helpers shared by the screens. */
public final class CgeUtils {
    private CgeUtils() {}

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** Gives the banner its unit id and builds the request it loads. */
    public static AdRequest buildAdRequest(BannerAdView adView, String adUnitId) {
        adView.setAdUnitId(adUnitId);
        return new AdRequest.Builder().build();
    }

    /** A builder that starts with the given text (SafeIterableMap's toString). */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
