package unnamed

import android.app.Dialog
import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** "Discard" in the background screen's leave dialog: close the dialog and leave the screen. */
class BgDiscardClickListener(val dialog: Dialog, val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog is dismissed first so its window does not outlive the finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
