// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the module that provides the ad settings.
package unnamed;

public class ProviderModule {
    public AdSettings adSettings;

    public ProviderModule(AdSettings adSettings) {
        this.adSettings = adSettings;
    }
}
