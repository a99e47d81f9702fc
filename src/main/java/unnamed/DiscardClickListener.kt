package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View

/** The leave dialog's Discard: closes the dialog and leaves the screen, dropping the unsaved work. */
class DiscardClickListener(val dialog: Dialog, val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog is dismissed first, so it is not left showing on a finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
