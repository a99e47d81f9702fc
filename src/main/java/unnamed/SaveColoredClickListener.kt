package unnamed

import android.view.View

/** Puts the colour brush strokes onto the photo and hands the result to the editor. */
class SaveColoredClickListener(private val fragment: ColorBrushFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The blend runs in BlendTask; this click only starts it.
        fragment.BlendTask().execute()
    }
}
