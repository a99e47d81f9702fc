package unnamed

import android.view.View

/** Leaves the colour brush dialog without a result. */
class CloseColoredClickListener(private val fragment: ColorBrushFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes without passing a colour or pattern back.
        fragment.dismissInternal(false, false)
    }
}
