/*
 * Puts the original bitmap back as both the selected bitmap and the back view's source, undoes the
 * None card's visibility swap, then reruns the background load task.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** The "Original" card: the photo's own background behind the person again. */
class OriginalCardClickListener(val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.selectedBitmap = activity.originalBitmap
        activity.backView?.setImageSource(activity.originalBitmap)
        activity.backImageView?.visibility = View.VISIBLE
        activity.hoverImage?.visibility = View.GONE
        activity.secondaryHoverImage?.visibility = View.VISIBLE
        activity.BackgroundLoadTask().execute()
    }
}
