package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CartoonActivity

/** The cartoon screen's save card: renders the sketch and saves it (CartoonProcessTask, then SaveImageTask). */
class CardClickListener(val activity: CartoonActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A new task per click, since an AsyncTask instance can run only once.
        activity.CartoonProcessTask().execute()
    }
}
