package unnamed

import android.view.View

/** Puts the mosaic strokes onto the photo and hands the result to the editor. */
class MosaicSaveClickListener(private val fragment: MosaicFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The blend runs in MosaicSaveTask; this click only starts it.
        fragment.MosaicSaveTask().execute()
    }
}
