package unnamed

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/**
 * The person is segmented: the cut-out person goes on the front layer, the original photo stays the
 * background, and both layers get the filter whose strength the two seek bars set (starting at 0).
 */
class SuccessListener(val activity: BgChangerActivity) : OnSuccessListener<MLImageSegmentation> {
    override fun onSuccess(result: MLImageSegmentation) {
        // The person on a clear background, kept and shown on both front views.
        activity.segmentedBitmap = result.foreground
        activity.frontView?.setImageSource(result.foreground)
        activity.maskImageView?.setImageBitmap(result.foreground)
        activity.backView?.setImageSource(activity.originalBitmap)
        activity.backImageView?.setImageBitmap(activity.originalBitmap)
        // Runs last, once both layers hold their pictures.
        activity.applyFilter(LAYER_FILTER)
    }

    companion object {
        /** CGE rule of the layers: a blur, blended in by each layer's seek bar. */
        const val LAYER_FILTER = "@blur lerp 1"
    }
}
