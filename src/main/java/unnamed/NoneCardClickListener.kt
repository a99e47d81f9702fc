/*
 * Shows the person alone by hiding the background layer and swapping which of the two hover images
 * is visible.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** The "None" card: the person without a background. */
class NoneCardClickListener(val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.backImageView?.visibility = View.INVISIBLE
        activity.hoverImage?.visibility = View.VISIBLE
        activity.secondaryHoverImage?.visibility = View.GONE
    }
}
