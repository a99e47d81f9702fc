package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast

/**
 * Opens the URL of the third entry in AdManager.appList; that list must hold at least three
 * entries when the click fires.
 */
class ThirdAppLinkClickListener(val owner: ThirdAppPageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Throws if the fragment is no longer attached when the click fires.
        val connectivityManager = owner.activity!!
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Without an active network it only shows a toast and never tries the intent.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            try {
                // Index 2 is the third entry. A null or shorter list throws here, is caught below,
                // and shows the toast.
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.appList!![2].url))
                // Any exception from parsing or starting the activity ends in a short message.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                owner.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(owner.activity, "The link could not be opened.", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(
                owner.activity,
                "Check Your Internet Connection And Try Again.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
