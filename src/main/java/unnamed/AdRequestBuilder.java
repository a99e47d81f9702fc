package unnamed;

/**
 * Mutable holder; build passes the builder itself, so later changes before build are included.
 */
public final class AdRequestBuilder {
    public final CompactArrayMap<String, Renderer> renderers = new CompactArrayMap<>();
    public final CompactArrayMap<String, Template> templates = new CompactArrayMap<>();
    public AppInfo appInfo;
    public BannerInfo bannerInfo;
    public InterstitialInfo interstitialInfo;
    public RewardedInfo rewardedInfo;
    public NativeInfo nativeInfo;

    public final AdRequest build() {
        // The second argument is always null here.
        return new AdRequest(this, null);
    }
}
