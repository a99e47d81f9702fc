// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the service that takes an ad configuration.
package unnamed;

public interface AdService {
    void applyConfig(Object config);
}
