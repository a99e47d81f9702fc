package unnamed

import android.graphics.Bitmap

/** Receives what the motion screen's CropMaskTask made: the cut-out, the fitted mask and their offsets. */
interface OnTaskCompleted {
    /**
     * Either bitmap may be null, and the receiver has to handle that.
     */
    fun onComplete(croppedBitmap: Bitmap?, maskBitmap: Bitmap?, offsetX: Int, offsetY: Int)
}
