package unnamed

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** One photo of the collage; BlurTask blurs its drawable into the collage's background. */
class CollageElement(context: Context) : AppCompatImageView(context) {
    init {
        // Fills the cell and crops overflow, keeping the photo's aspect ratio.
        scaleType = ScaleType.CENTER_CROP
        setPadding(8, 8, 8, 8) // the selected one shows a frame
    }
}
