package unnamed

import android.app.Dialog
import android.view.View
import android.widget.Toast
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/**
 * A tap on a photo of the gallery's grid. For a collage the photo joins the selection strip, up to
 * nine; for every other effect it opens that effect's screen with the photo.
 */
class MediaClickListener(val activity: ImageGalleryActivity) : MediaAdapter.ItemListener {
    /**
     * A collage only collects photos and opens nothing yet. Every other act opens its effect at
     * once, with a one-photo list.
     */
    override fun onItemClick(view: View?, position: Int) {
        val path = activity.mediaList[position].path!!
        if (activity.intent.getStringExtra("act") == "collage") {
            // Nine is the cap. A tenth tap only shows the toast and leaves the strip unchanged.
            if (activity.selectList.size >= 9) {
                Toast.makeText(activity, R.string.gallery_max_images, Toast.LENGTH_SHORT).show()
                return
            }
            activity.selectList.add(path)
            activity.refreshSelectedList()
        } else {
            activity.startTargetActivity(arrayListOf(path))
        }
    }

    /** The gallery's cells have no delete button. */
    override fun onDeleteConfirmed(view: View?, path: String, dialog: Dialog, position: Int?) {}
}
