package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.MoreAppsActivity

/** The main menu's ads icon: opens More apps through the ad gate. */
class AdsClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With ignoreInterval true, a loaded ad shows however recently the last one did.
        AdManager.INSTANCE.showAdThenStartActivity(true, activity, Intent(activity, MoreAppsActivity::class.java))
    }
}
