// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): something that registers itself with the ads service client.
package unnamed;

public interface ServiceRegistrar {
    void register(AdsServiceClient client);
}
