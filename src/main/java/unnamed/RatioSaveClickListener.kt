package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Takes the framed picture as it shows (background, padding, frame colour) and hands it to the editor. */
class RatioSaveClickListener(private val fragment: RatioDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val wrapper = fragment.imageWrapper!!
        // ARGB_8888 keeps the transparent frame areas. A wrapper not yet laid out has size 0, and
        // createBitmap throws.
        val bitmap = Bitmap.createBitmap(wrapper.width, wrapper.height, Bitmap.Config.ARGB_8888)
        wrapper.draw(Canvas(bitmap))
        fragment.ImageProcessTask().execute(bitmap)
    }
}
