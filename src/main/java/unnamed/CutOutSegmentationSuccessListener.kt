package unnamed

import android.graphics.Bitmap
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/**
 * The automatic cut: the segmented subject (on transparent) becomes the working image that every
 * stroke is replayed on, and is shown. Pixels are copied with getPixels/setPixels.
 */
class CutOutSegmentationSuccessListener(private val activity: CutOutActivity) :
    OnSuccessListener<MLImageSegmentation> {
    override fun onSuccess(segmentation: MLImageSegmentation) {
        val working = activity.workingBitmap!!
        val w = working.width
        val h = working.height
        var foreground = segmentation.foreground
        // foreground may differ in size; it is scaled to the working image so the pixel copy lines
        // up.
        if (foreground.width != w || foreground.height != h) {
            foreground = Bitmap.createScaledBitmap(foreground, w, h, true)
        }
        // One int per pixel, e.g. 1000 x 800 gives 800,000; stride w because rows are packed.
        val pixels = IntArray(w * h)
        foreground.getPixels(pixels, 0, w, 0, 0, w, h)
        working.setPixels(pixels, 0, w, 0, 0, w, h)
        // The mask gets the same pixels, so replayed strokes start from the cut.
        activity.maskBitmap!!.setPixels(pixels, 0, w, 0, 0, w, h)
        activity.redrawStrokes(false)
    }
}
