package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** The main menu's edit button: opens the gallery with act "edit" through the ad gate. */
class EditClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The "act" key and "edit" value must match what the gallery checks.
        AdManager.INSTANCE.showAdThenStartActivity(true, activity, Intent(activity, ImageGalleryActivity::class.java).putExtra("act", "edit"))
    }
}
