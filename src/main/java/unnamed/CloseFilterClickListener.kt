package unnamed

import android.view.View

/** Leaves a filter dialog (FilterDialogFragment, FilterPreviewFragment) without a result. */
class CloseFilterClickListener(private val fragment: BaseDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes without a result; nothing is passed back to the caller.
        fragment.dismissInternal(false, false)
    }
}
