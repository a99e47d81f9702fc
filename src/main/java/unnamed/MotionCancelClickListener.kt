package unnamed

import android.app.Dialog
import android.view.View

/** "Cancel" in the motion screen's discard dialog: close the dialog, stay on the screen. */
class MotionCancelClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the dialog closes; the screen and its frame stay.
        dialog.dismiss()
    }
}
