// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the video player adapter, holding the callback its runnables report to.
package unnamed;

public class VideoPlayerAdapter {
    public PlayerCallback callback;
}
