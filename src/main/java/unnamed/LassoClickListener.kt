/*
 * Puts the cut-out screen into lasso: sets the tool and brush modes, redraws the brush view, hides
 * the bottom views and marks the lasso button.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Lasso (mode 7): keeps only what the traced outline encloses. */
class LassoClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.toolMode = 7
        activity.brushView.setMode(2)
        activity.brushView.invalidate()
        activity.bottomViews?.visibility = View.GONE
        activity.showSelectedTool(activity.lassoButton)
    }
}
