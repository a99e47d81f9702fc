package unnamed

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener

/** The motion screen's segmentation failed: there is no person to trail, so it is only logged. */
object MotionFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Only logged: the user sees no error and the photo stays as it was.
        Log.e("MotionEffect", "Segmentation failed", e)
    }
}
