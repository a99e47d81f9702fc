package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Save: writes the cut-out and opens Share; the button stays off until the screen resumes. */
class CutOutSaveClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Turned off before the task starts so a second tap cannot start a second save.
        activity.saveCard.isClickable = false
        activity.SaveImageTask().execute()
    }
}
