package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity

/**
 * The motion screen's crop is done: the cut-out person becomes the overlay that drawMotionFrame
 * trails; the photo is shown (and is what Save saves) until the first frame is drawn, which
 * happens when there is a cut-out.
 */
class MotionTaskCompleted(val activity: MotionEffectActivity) : OnTaskCompleted {
    override fun onComplete(croppedBitmap: Bitmap?, maskBitmap: Bitmap?, offsetX: Int, offsetY: Int) {
        activity.setLoadingVisible(false)
        activity.overlayBitmap = croppedBitmap
        // Replaces the 513 square set before the crop with the mask CropMaskTask fitted.
        activity.maskBitmap = maskBitmap
        activity.previewView = activity.findViewById<ImageView>(R.id.img_motion)
        // The photo is shown and kept as resultBitmap first, so Save has a picture even if no
        // frame is drawn.
        activity.previewView!!.setImageBitmap(activity.sourceBitmap)
        activity.resultBitmap = activity.sourceBitmap
        // A null cut-out turns the effect off.
        activity.effectEnabled = croppedBitmap != null
        activity.drawMotionFrame(0f, 0f)
    }
}
