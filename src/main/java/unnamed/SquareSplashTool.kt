package unnamed

import android.graphics.Bitmap

/** The editor's square blur and square splash tools: they open the blur/splash dialog as the plain ones do. */
object SquareSplashTool {
    /**
     * Passes every argument through unchanged, so the square tools open exactly what the plain
     * ones do.
     */
    @JvmStatic
    fun newInstance(activity: BaseActivity, sourceBitmap: Bitmap?, blurBitmap: Bitmap?, splashBitmap: Bitmap?,
                    callback: SplashDialogFragment.ResultCallback?, splashMode: Boolean): SplashDialogFragment =
        SplashDialogFragment.newInstance(activity, sourceBitmap, blurBitmap, splashBitmap, callback, splashMode)
}
