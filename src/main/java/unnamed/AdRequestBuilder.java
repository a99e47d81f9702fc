/*
 * Mutable container of renderer and template maps plus one info field per ad format; build hands
 * the builder itself, with a null second argument, to the AdRequest constructor.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

public final class AdRequestBuilder {
    public final SimpleArrayMap<String, Renderer> renderers = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, Template> templates = new SimpleArrayMap<>();
    public AppInfo appInfo;
    public BannerInfo bannerInfo;
    public InterstitialInfo interstitialInfo;
    public RewardedInfo rewardedInfo;
    public NativeInfo nativeInfo;

    /**
     * The builder is passed by reference, so the AdRequest constructor reads these fields at build
     * time.
     */
    public final AdRequest build() {
        return new AdRequest(this, null);
    }
}
