package unnamed

import android.view.View

/** Mirrors the picture in the rotate/crop dialog left to right. */
class HorizontalFlipClickListener(private val fragment: RotateCropFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Keeps no state of its own. Each tap is one flip on cropImageView.
        fragment.cropImageView.flipHorizontal()
    }
}
