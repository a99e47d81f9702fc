// Stands in for ThinDownloadManager's status listener (DownloadStatusListenerV1, not
// served): told on the main thread how a DownloadRequest goes.
package unnamed;

public interface DownloadStatusListener {
    void onComplete(DownloadRequest request);

    /** errorCode is the HTTP status of a refused download, -1 when no answer came or the transfer broke. */
    void onError(DownloadRequest request, int errorCode, String errorMessage);

    /** progress is downloaded * 100 / total (0 while the size is unknown). */
    void onProgress(DownloadRequest request, long total, long downloaded, int progress);
}
