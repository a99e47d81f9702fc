package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.ExitActivity

/** "No" on the exit screen goes back to the app. */
class NoClickListener(val activity: ExitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishes only this screen; nothing else in the app is closed.
        activity.finish()
    }
}
