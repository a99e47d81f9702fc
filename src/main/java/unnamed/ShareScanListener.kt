/*
 * Once the media scanner is done with a saved image, shares it with shareBody as text through the
 * system chooser.
 */
package unnamed

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.core.content.FileProvider
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File

/** Once the image is scanned, offers it with the app-link text to any app that takes an image. */
class ShareScanListener(val shareBody: String, val activity: ShareActivity) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String, uri: Uri?) {
        // Without a scanner uri, a FileProvider uri for the path is used instead.
        val stream = uri ?: FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        intent.putExtra(Intent.EXTRA_STREAM, stream)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The scan callback may come off the main thread, hence runOnUiThread.
        activity.runOnUiThread { activity.startActivity(Intent.createChooser(intent, "Share Image")) }
    }
}
