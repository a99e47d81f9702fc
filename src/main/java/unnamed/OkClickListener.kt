package unnamed

import android.app.AlertDialog
import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** "OK" in the background screen's load-failed dialog: without a photo there is nothing to do, so it leaves. */
class OkClickListener(val dialog: AlertDialog, val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismiss first, so the dialog is not left on a finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
