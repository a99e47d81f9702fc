package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** After segmentation the photo appears: background and person layers, with "Original" marked as the background. */
class ShowPhotoRunnable(val activity: BgChangerActivity) : Runnable {
    override fun run() {
        // Runs once segmentation is done. A null view is skipped, so the other layers still show.
        activity.backImageView?.visibility = View.VISIBLE
        activity.maskImageView?.visibility = View.VISIBLE
        activity.secondaryHoverImage?.visibility = View.VISIBLE
    }
}
