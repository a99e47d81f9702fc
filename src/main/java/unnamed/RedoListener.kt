package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.SplashColorActivity

/** The splash colour screen's redo: brings back the last stroke undone. */
class RedoListener(val activity: SplashColorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // splashView is read at tap time and has to be set by then.
        activity.splashView!!.redo()
    }
}
