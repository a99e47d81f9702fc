package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/** The update dialog's "Update": closes it and opens the app's store page (the browser without a store app). */
class UpdateClickListener(val dialog: Dialog, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        try {
            // The market scheme opens the store app. Where nothing handles it, startActivity
            // throws ActivityNotFoundException, and the store's web page opens instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }
}
