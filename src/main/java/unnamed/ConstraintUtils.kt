package unnamed

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

/** Ties a side of a view to a side of another view (often the parent) or of a guideline. */
object ConstraintUtils {
    @JvmStatic
    fun connect(target: android.view.View?, set: ConstraintSet, viewId: Int, side: Int, targetSide: Int, margin: Int) {
        // target must not be null; !! throws before the set changes.
        set.connect(viewId, side, target!!.id, targetSide, margin)
    }

    @JvmStatic
    fun connectGuideline(guideline: Guideline?, set: ConstraintSet, viewId: Int, side: Int, targetSide: Int, margin: Int) {
        // A guideline is connected by its view id like any other view.
        set.connect(viewId, side, guideline!!.id, targetSide, margin)
    }
}
