// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the ExoPlayer-backed video player adapter.
package unnamed;

public class ExoPlayerAdapter extends VideoPlayerAdapter {
}
