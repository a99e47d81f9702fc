package unnamed

import android.content.DialogInterface
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** "Yes" in the cut-out screen's "progress will be lost" dialog: leave the screen. */
class CutOutYesClickListener(private val activity: CutOutActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissed before finish so the dialog does not outlive its window.
        dialog.dismiss()
        activity.finish()
    }
}
