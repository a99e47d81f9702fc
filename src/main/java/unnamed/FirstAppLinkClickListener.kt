/*
 * Opens a link from AdManager.appList in whatever activity handles it, but only when the device
 * reports an active network that is connected or connecting; otherwise, or when the launch fails,
 * it shows a short toast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast

class FirstAppLinkClickListener(private val fragment: FirstAppPageFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // fragment.activity!! sits outside the try, so a tap after the fragment is detached throws
        // instead of showing a toast.
        val connectivityManager = (fragment.activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting)
        {
            try
            {
                // Always opens the first entry in AdManager.appList.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.appList!![0].url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.startActivity(intent)
            }
            catch (e: Exception)
            {
                // Reached for any exception in the try, such as a null or empty appList or no app
                // able to handle the Uri.
                Toast.makeText(fragment.activity, "The link could not be opened.", Toast.LENGTH_SHORT).show()
            }
        }
        else Toast.makeText(fragment.activity, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show()
    }
}
