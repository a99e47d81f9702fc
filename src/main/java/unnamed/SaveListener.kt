package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.SplashColorActivity

/** The splash colour screen's save: hands the composed picture to the screen's callback, which saves it. */
class SaveListener(val activity: SplashColorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // getBitmap takes the original photo, so splashView and originalBitmap must both be set by
        // now.
        activity.callback.onBitmapReady(activity.splashView!!.getBitmap(activity.originalBitmap!!))
    }
}
