/*
 * Opens a fixed web address with an ACTION_VIEW intent when the device reports a connected active
 * network, and otherwise shows a short toast asking the user to check the connection. Any
 * exception thrown while starting the viewing activity is caught and ignored, so the click then
 * does nothing visible.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import destiny.backgroundchanger.Utils.activity.SettingActivity

class NetworkCheckClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null active network counts as offline, so the toast branch runs.
        val isConnected = activeNetwork != null &&
                activeNetwork.isConnected
        if (isConnected) {
            try {
                val launchBrowser = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/")
                )
                launchBrowser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(launchBrowser)
            } catch (_: Exception) {
            }
        } else Toast.makeText(
            activity,
            "Please Check Your Internet Connection And Try Again.",
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
