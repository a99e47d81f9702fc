package unnamed

import android.app.Dialog
import android.view.View

/** The leave dialog's Cancel: closes the dialog and stays on the screen. */
class CancelClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only dismisses; the screen stays as it was.
        dialog.dismiss()
    }
}
