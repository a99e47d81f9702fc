package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity

/** The motion screen's back arrow acts as Back: it asks whether to discard. */
class MotionBackClickListener(val activity: MotionEffectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Goes through onBackPressed so the arrow and system Back share one discard prompt.
        activity.onBackPressed()
    }
}
