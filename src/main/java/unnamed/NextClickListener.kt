package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** The selection strip's Next: opens the chosen effect with the picked photos. */
class NextClickListener(val activity: ImageGalleryActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Passes the strip's live list, holding every photo still picked.
        activity.startTargetActivity(activity.selectList)
    }
}
