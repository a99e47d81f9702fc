// Stand-in for Google Mobile Ads internals (the ads SDK is not served here) (an ExoPlayer DataSpec): a range of a stream.
package unnamed;

import android.net.Uri;

public final class StreamSpec {
    public final Uri uri;
    public final long position;
    /** -1 means to the end. */
    public final long length;
    public final String key;

    public StreamSpec(Uri uri, long position, long length, String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }
}
