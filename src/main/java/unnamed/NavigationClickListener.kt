package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.SettingActivity

/** The toolbar's back icon closes the settings screen. */
class NavigationClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishing returns to whichever screen opened the settings.
        activity.finish()
    }
}
