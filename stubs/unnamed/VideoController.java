// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): VideoController as the copies name it; no members are called.
package unnamed;

public interface VideoController {
}
