package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Under-cut (mode 2): the brush restores the photo where it passes. */
class UnderCutClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Under-cut is the pattern mode. The highlight then marks its button as the chosen tool.
        activity.setPatternMode()
        activity.showSelectedTool(activity.underCutButton)
    }
}
