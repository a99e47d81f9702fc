// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the video player callback type.
package unnamed;

public interface PlayerCallback {
}
