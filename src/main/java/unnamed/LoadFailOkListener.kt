package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View

/** "OK" in the cut-out screen's "failed to load" dialog: nothing to work on, so the screen closes. */
class LoadFailOkListener(private val dialog: Dialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissed before finish, so the dialog's window does not outlive the activity.
        dialog.dismiss()
        activity.finish()
    }
}
