package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Out-cut (mode 3): a tap clears every pixel of the tapped colour. */
class OutCutClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // toolMode and the brush view's mode are both 3 and have to stay in step.
        activity.toolMode = 3
        activity.brushView.setMode(3)
        activity.brushView.invalidate()
        activity.showSelectedTool(activity.outCutButton)
    }
}
