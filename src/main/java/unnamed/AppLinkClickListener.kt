package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens one app's link (a list row, or a pager page without a listener of its own). */
class AppLinkClickListener(val context: Context, val url: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null url, or no app able to view it, throws; the tap then does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets a context that is not an activity start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
