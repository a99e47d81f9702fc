package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Auto tool (mode 4): a tap clears the connected region of the tapped colour (CutOutFloodFill). */
class AiClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Tool mode 4 goes with brush mode 3; invalidate redraws the brush view in its new mode.
        activity.toolMode = 4
        activity.brushView.setMode(3)
        activity.brushView.invalidate()
        activity.bottomViews?.visibility = View.GONE
        activity.showSelectedTool(activity.aiButton)
    }
}
