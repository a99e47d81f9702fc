package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The editor's frame tool: the ratio dialog with frame colours in its list in place of shapes. */
class ImageFrameDialog : RatioDialogFragment() {
    /** Gets the framed picture. */
    interface BitmapResultListener : OnBitmapReadyListener

    /**
     * Reads and writes RatioDialogFragment's sourceBitmap, so the two can never differ.
     */
    var originalBitmap: Bitmap?
        get() = sourceBitmap
        set(value) { sourceBitmap = value }

    /** The blurred copy shown around the picture. */
    var previewBitmap: Bitmap?
        get() = blurredBitmap
        set(value) { blurredBitmap = value }

    /**
     * Reading this throws ClassCastException if listener holds a listener of any other kind.
     */
    var resultListener: BitmapResultListener?
        get() = listener as BitmapResultListener?
        set(value) { listener = value }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)
        // ratioList exists only after super.onCreateView. The colour list replaces the adapter set
        // there, and its taps go to this dialog.
        ratioList!!.adapter = RatioAdapter(false).also { it.colorListener = this }
        return view
    }
}
