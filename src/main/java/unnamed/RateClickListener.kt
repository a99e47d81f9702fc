package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import destiny.backgroundchanger.Utils.activity.SettingActivity

/** Opens the app's store page, in the store app where there is one, else in the browser. */
class RateClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }
}
