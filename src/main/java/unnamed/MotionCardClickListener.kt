package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity

/** The motion screen's save card: saves the current frame, then the share screen opens. */
class MotionCardClickListener(val activity: MotionEffectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Saving runs in SaveImageTask; a tap only starts it.
        activity.SaveImageTask().execute()
    }
}
