package unnamed

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity

/** The editor's crop tool: opens the crop dialog (RotateCropFragment) on a bitmap. */
object CropTool {
    /** Gets the cropped bitmap. */
    interface Callback : RotateCropFragment.RotateResultCallback

    @JvmStatic
    fun show(activity: AppCompatActivity, callback: Callback, bitmap: Bitmap?) {
        val fragment = RotateCropFragment()
        // Set before show so the dialog has both when it builds its view; bitmap may be null.
        fragment.bitmap = bitmap
        fragment.callback = callback
        // The tag identifies this dialog in the fragment manager.
        fragment.show(activity.supportFragmentManager, "CropFragment")
    }
}
