// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): BannerInfo as the copies name it; no members are called.
package unnamed;

public interface BannerInfo {
}
