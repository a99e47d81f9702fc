package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity

/** The main menu's "My creations": opens the saved images through the ad gate. */
class CreationClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // true, as every main-menu button passes; the effect intro passes false.
        AdManager.INSTANCE.showAdThenStartActivity(true, activity, Intent(activity, PhotoMyCreationActivity::class.java))
    }
}
