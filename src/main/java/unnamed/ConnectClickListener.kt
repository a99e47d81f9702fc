package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * The no-internet dialog's "Connect": opens the system's wireless settings; the screen's network
 * receiver closes the dialog once a connection is up.
 */
class ConnectClickListener(val context: Context, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Started from context; if context is not an Activity, this needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
