package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** The cut-out screen's back arrow: same as the Back key (asks before leaving). */
class CutOutBackClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Goes through onBackPressed so the leave confirmation is the same as for the Back key.
        activity.onBackPressed()
    }
}
