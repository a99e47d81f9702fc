package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Posted as a Runnable so the margin change applies after layout; every view field on owner must
 * be non-null by then.
 */
class BottomMarginUpdater(val owner: ScrollLayoutHost, val bottomMargin: Int) : Runnable {
    override fun run() {
        val params = owner.linearLayout!!.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = bottomMargin
        owner.linearLayout!!.setLayoutParams(params)
        owner.linearLayout!!.invalidate()
        owner.scrollView3!!.invalidate()
        owner.scrollView2!!.invalidate()
        owner.scrollView1!!.invalidate()
    }
}
