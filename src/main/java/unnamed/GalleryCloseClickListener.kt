package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** The gallery's close button: does what Back does there (closes the album panel, else leaves). */
class GalleryCloseClickListener(val activity: ImageGalleryActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Goes through Back's own handling, so both behave the same way.
        activity.onBackPressed()
    }
}
