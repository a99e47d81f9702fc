package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.SettingActivity

/** The main menu's drawer icon: opens Settings through the ad gate (the app has no drawer). */
class DrawerClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Settings is started by the ad manager, not directly, so its ad gate runs first.
        AdManager.INSTANCE.showAdThenStartActivity(true, activity, Intent(activity, SettingActivity::class.java))
    }
}
