package unnamed

import android.view.View
import com.isseiaoki.simplecropview.CropImageView

/** Turns the picture in the rotate/crop dialog a quarter turn clockwise. */
class RotateClickListener(private val fragment: RotateCropFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each tap adds 90 degrees, so four taps bring the picture back.
        fragment.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
    }
}
