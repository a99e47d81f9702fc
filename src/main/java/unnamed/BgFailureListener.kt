package unnamed

import com.huawei.hmf.tasks.OnFailureListener
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** Segmentation failed: the background screen says the photo could not be loaded. */
class BgFailureListener(val activity: BgChangerActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // The trace goes to the log; the user sees only the dialog.
        e.printStackTrace()
        activity.showLoadFailDialog(activity)
    }
}
