package unnamed

import android.app.Dialog
import android.view.View

/** "Cancel" in the cut-out screen's leave dialog. */
class ExitCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only the dialog closes; the screen stays open.
        dialog.dismiss()
    }
}
