package unnamed

import android.app.Dialog
import android.view.View

/** The update dialog's "Later": closes it. */
class LaterClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only closes the dialog. Nothing about the choice is recorded.
        dialog.dismiss()
    }
}
