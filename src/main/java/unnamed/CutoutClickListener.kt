package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** The main menu's cutout button: opens the gallery with act "cutout" through the ad gate. */
class CutoutClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The "act" extra names the effect, as the effect intro sets it from actName.
        AdManager.INSTANCE.showAdThenStartActivity(true, activity, Intent(activity, ImageGalleryActivity::class.java).putExtra("act", "cutout"))
    }
}
