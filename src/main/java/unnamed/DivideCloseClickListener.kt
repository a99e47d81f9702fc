package unnamed

import android.view.View

/** Leaves the divide dialog without a result. */
class DivideCloseClickListener(private val fragment: DivideFilterFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Unlike the save button, this hands no bitmap to the listener before closing.
        fragment.dismissInternal(false, false)
    }
}
