package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.SplashColorActivity

/** The splash colour screen's undo: takes back the last brush stroke. */
class UndoListener(val activity: SplashColorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // This throws if the splash view is not yet made when undo is tapped.
        activity.splashView!!.undo()
    }
}
