package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity

/** My creations' back icon closes the screen. */
class MainDrawerClickListener(val activity: PhotoMyCreationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closing returns to the screen that opened My creations.
        activity.finish()
    }
}
