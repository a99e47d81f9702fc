package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** The background screen's back arrow acts as Back: it asks whether to discard. */
class BgBackClickListener(val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Going through onBackPressed keeps the discard prompt from being skipped.
        activity.onBackPressed()
    }
}
