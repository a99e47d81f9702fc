package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** The background screen's save card: saves what the photo area shows, then the share screen opens. */
class ViewsCardClickListener(val activity: BgChangerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Loading shows before the save task starts and stays while it runs.
        activity.setLoading(true)
        activity.SaveImageTask().execute()
    }
}
