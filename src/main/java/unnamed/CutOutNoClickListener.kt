package unnamed

import android.content.DialogInterface

/** "No" in the cut-out screen's "progress will be lost" dialog: stay. */
object CutOutNoClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only closes the dialog; the screen and its progress stay.
        dialog.dismiss()
    }
}
