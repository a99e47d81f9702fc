package unnamed

import android.view.View

/** Mirrors the picture in the rotate/crop dialog top to bottom. */
class VerticalFlipClickListener(private val fragment: RotateCropFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.cropImageView.flipVertical()
    }
}
