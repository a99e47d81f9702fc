package unnamed

import android.view.View

/** Hands the brushed picture, composed over the photo, to the editor and closes the blur/splash dialog. */
class SplashSaveClickListener(private val fragment: SplashDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws if callback, splashView or sourceBitmap is null. The result is delivered before
        // the dialog closes.
        fragment.callback!!.onResult(fragment.splashView!!.getBitmap(fragment.sourceBitmap!!))
        fragment.dismissInternal(false, false)
    }
}
