package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** The share screen's scan of the saved file needs no answer. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * A single shared instance is enough because it keeps no state.
     */
    public static final ScanCompletedListener instance = new ScanCompletedListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
