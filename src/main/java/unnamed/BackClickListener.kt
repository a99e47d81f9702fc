package unnamed

import android.app.Activity
import android.view.View

/** The screen's back arrow: does what the Back key does on that screen. */
class BackClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Going through onBackPressed keeps each screen's own back handling.
        activity.onBackPressed()
    }
}
