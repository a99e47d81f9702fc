package unnamed

import android.view.View

/** Leaves the ratio or frame dialog without a result. */
class RatioCloseClickListener(private val fragment: RatioDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing reaches the editor, because ImageProcessTask never runs.
        fragment.dismissInternal(false, false)
    }
}
