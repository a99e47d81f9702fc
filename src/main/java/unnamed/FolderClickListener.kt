package unnamed

import android.view.View
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** The album name in the gallery's bar: opens the album panel, or closes it when it is open. */
class FolderClickListener(val activity: ImageGalleryActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing while the gallery has no album panel.
        val panel = activity.categoryLayout ?: return
        if (panel.visibility == View.VISIBLE) {
            activity.topUp(panel)
            // The icon follows the panel's new state: down after it closes, up after it opens.
            activity.upButton?.setImageResource(R.drawable.down)
        } else {
            activity.topDown(panel)
            activity.upButton?.setImageResource(R.drawable.up)
        }
    }
}
