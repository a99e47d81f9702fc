package unnamed

import android.view.View

/** Leaves the rotate/crop dialog without a result. */
class CloseRotateClickListener(private val fragment: RotateCropFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes without calling the callback, so the picture stays uncropped.
        fragment.dismissInternal(false, false)
    }
}
