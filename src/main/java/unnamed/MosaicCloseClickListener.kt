package unnamed

import android.view.View

/** Leaves the mosaic dialog without a result. */
class MosaicCloseClickListener(private val fragment: MosaicFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes without running MosaicSaveTask, so the strokes never reach the photo.
        fragment.dismissInternal(false, false)
    }
}
