package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast

class OpenLinkClickListener2(private val fragment: LinkFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // Checks connectivity first so that a missing network shows a message instead of opening a
        // link that cannot load.
        val connMgr = (fragment.activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting)
        {
            try
            {
                // Always opens the first entry in AdManager.appList.
                val AppUrl = AdManager.appList!![0].url
                val u = Uri.parse(AppUrl)
                val i = Intent("android.intent.action.VIEW", u) //link
                // Opens the link in a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.startActivity(i)
            }
            catch (cks: Exception)
            {
                Toast.makeText(fragment.activity, "The link could not be opened.", Toast.LENGTH_SHORT).show()
            }
        }
        else Toast.makeText(fragment.activity, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show()
    }
}
