package unnamed

import android.graphics.Bitmap
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity

/**
 * The motion screen's person mask arrived. CropMaskTask expects the mask centred in a 513 px
 * square at 513 / (longer side of the photo), so the segmented person is scaled by that and laid
 * in the middle of a transparent square; then the crop runs.
 */
class MotionSegmentationSuccessListener(val activity: MotionEffectActivity) : OnSuccessListener<MLImageSegmentation> {
    override fun onSuccess(segmentation: MLImageSegmentation) {
        val person = segmentation.foreground
        // Fits the longer side to 513. A 1026 x 513 person gives scale 0.5 and 513 x 257 (256.5
        // rounded).
        val scale = 513.0f / Math.max(person.width, person.height)
        val width = Math.round(person.width * scale)
        val height = Math.round(person.height * scale)
        val scaled = Bitmap.createScaledBitmap(person, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val square = Bitmap.createBitmap(513, 513, Bitmap.Config.ARGB_8888)
        // Centred: for height 257 the top offset is (513 - 257) / 2 = 128. The rest of the square
        // stays transparent.
        square.setPixels(pixels, 0, width, (513 - width) / 2, (513 - height) / 2, width, height)
        activity.maskBitmap = square
        activity.CropMaskTask(MotionTaskCompleted(activity), activity).execute()
    }
}
