package unnamed

import android.view.WindowManager
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** After a flood fill: shows the result and lets touches in again (the fill blocked them). */
class DelayedCutOutUpdate(private val activity: CutOutActivity) : Runnable {
    override fun run() {
        activity.photoView?.invalidate()
        // Until this flag is cleared the window takes no touches at all.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
