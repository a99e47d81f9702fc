// Stands in for ThinDownloadManager's DownloadRequest (not served): what to
// download (uri), where to (destinationUri, a file path), its priority among waiting downloads
// (higher first), its retry policy and the listener told about it.
package unnamed;

import android.net.Uri;

public class DownloadRequest {
    public final Uri uri;
    public Uri destinationUri;
    public int priority;
    public DefaultRetryPolicy retryPolicy;
    public DownloadStatusListener statusListener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }
}
