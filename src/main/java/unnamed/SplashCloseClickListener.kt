package unnamed

import android.view.View

/** Leaves the blur/splash dialog without a result. */
class SplashCloseClickListener(private val fragment: SplashDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes without calling the callback, so the editor keeps its picture.
        fragment.dismissInternal(false, false)
    }
}
