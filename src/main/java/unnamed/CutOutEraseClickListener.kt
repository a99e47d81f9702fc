package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Erase tool (mode 1): the brush clears what it passes over; shows the brush settings. */
class CutOutEraseClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity's tool number and the brush view's mode are separate numberings: 1 and 0
        // here.
        activity.toolMode = 1
        activity.brushView.setMode(0)
        // Redraws so the brush view shows the new mode at once.
        activity.brushView.invalidate()
        activity.bottomViews?.visibility = View.VISIBLE
        activity.showSelectedTool(activity.eraseButton)
    }
}
