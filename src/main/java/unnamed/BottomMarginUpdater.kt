/*
 * Runnable that sets the owner's text tools layout bottom margin to the given value, then
 * invalidates it, the color and font lists and the text scroll view.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

class BottomMarginUpdater(val owner: TextEditorFragment, val bottomMargin: Int) : Runnable {
    override fun run() {
        val params = owner.textToolsLayout!!.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = bottomMargin
        owner.textToolsLayout!!.setLayoutParams(params)
        owner.textToolsLayout!!.invalidate()
        owner.colorList!!.invalidate()
        owner.fontList!!.invalidate()
        owner.textScrollView!!.invalidate()
    }
}
