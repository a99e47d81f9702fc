package unnamed

import com.huawei.hmf.tasks.OnFailureListener
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** The cut-out screen's automatic segmentation failed: the screen's "failed to load" dialog. */
class SegmentationFailureListener(private val activity: CutOutActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // The exception goes unused; the dialog is the only response.
        activity.showLoadFailDialog(activity)
    }
}
