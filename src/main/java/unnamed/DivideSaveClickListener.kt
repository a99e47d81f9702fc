package unnamed

import android.graphics.drawable.BitmapDrawable
import android.view.View

/** Hands the picture the divide dialog shows (the photo or its last effect) to the dialog's listener and closes it. */
class DivideSaveClickListener(private val fragment: DivideFilterFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The bitmap is read before dismissInternal. This throws if the listener or preview is
        // null, or if the preview's drawable is not a BitmapDrawable.
        fragment.listener!!.onBitmapReady((fragment.previewView!!.drawable as BitmapDrawable).bitmap)
        fragment.dismissInternal(false, false)
    }
}
