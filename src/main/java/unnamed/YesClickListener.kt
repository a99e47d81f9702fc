package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.ExitActivity

/** "Yes" on the exit screen closes the app. */
class YesClickListener(val activity: ExitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishes this activity and every one below it in the same task with the same affinity.
        activity.finishAffinity()
    }
}
