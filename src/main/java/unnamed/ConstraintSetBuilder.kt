package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** A ConstraintSet; copyFrom and cloneFrom are the callers' names for clone. */
class ConstraintSetBuilder : ConstraintSet() {
    fun copyFrom(layout: ConstraintLayout?) = clone(layout)

    fun cloneFrom(layout: ConstraintLayout?) = clone(layout)
}
