/*
 * A click handler that lets the user send the app's store link as plain text through an app picked
 * from the system share sheet.
 */
package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.SettingActivity

/** Shares the app's store link as text. */
class ShareClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The link's id is the running app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Hey Check out, Super Smart Background Changer :https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(intent, "Share App"))
    }
}
