/*
 * Handles delete and open actions for rows in PhotoMyCreationActivity's list, working directly on
 * its mediaItems list and views. Deleting removes the file, tells the media scanner and updates
 * which view is visible. Tapping an image row opens ShareActivity through the ad manager.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.view.View

import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import destiny.backgroundchanger.Utils.pojo.MediaBean

import java.io.File

class MyCreationActionListener(private val activity: PhotoMyCreationActivity) :
    MediaAdapter.ItemListener {
    override fun onDeleteConfirmed(view: View?, path: String, dialog: Dialog, position: Int?) {
        val file = File(path)
        // The media scan and list removal happen only when the file was actually deleted. The
        // dialog is dismissed and visibility recomputed in either case.
        if (file.delete()) {
            MediaScannerConnection.scanFile(
                activity.activityContext, arrayOf(path),
                arrayOf("images/*"), null
            )
            // position must be non-null. Removing by value drops the first entry equal to the one
            // at that index.
            activity.mediaItems!!.remove(activity.mediaItems!![position!!])
        }
        dialog.dismiss()
        if (activity.mediaItems!!.size > 0) {
            // A single remaining entry hides the list only when it is the native ad row; any
            // other lone item leaves visibility as it was.
            if (activity.mediaItems!!.size == 1) {
                if (activity.mediaItems!![0] is NativeAd) {
                    activity.recyclerView!!.visibility = View.GONE
                    activity.hiddenLayout!!.visibility = View.VISIBLE
                }
            } else {
                // Two or more remaining entries show the list and rebuild it through
                // setupRecyclerView.
                activity.recyclerView!!.visibility = View.VISIBLE
                activity.hiddenLayout!!.visibility = View.GONE
                activity.setupRecyclerView()
            }
        } else {
            activity.hiddenLayout!!.visibility = View.VISIBLE
            activity.recyclerView!!.visibility = View.GONE
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Only MediaBean rows react, and every other row type ignores the tap.
        if (activity.mediaItems!![position] is MediaBean) {
            val bean: MediaBean =
                activity.mediaItems!![position] as MediaBean
            activity.label = bean.path!!
            activity.filter = ""
            if (activity.filter == "back") {
                activity.finish()
            } else {
                // The chosen path travels to ShareActivity as the imagepath extra, and AdManager
                // decides when that activity starts.
                val intent = Intent(activity, ShareActivity::class.java)
                intent.putExtra("imagepath", activity.label)
                AdManager.INSTANCE.showAdThenStartActivity(false, activity, intent)
            }
        }
    }
}
