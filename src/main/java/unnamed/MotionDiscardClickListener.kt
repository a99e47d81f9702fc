package unnamed

import android.app.Dialog
import android.view.View
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity

/** "Discard" in the motion screen's discard dialog: close the dialog and leave the screen. */
class MotionDiscardClickListener(val dialog: Dialog, val activity: MotionEffectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Dismiss before finish, so the dialog is not left on a finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
