/*
 * Moves the newest stroke from the four history lists onto the redo lists, replays the strokes
 * that are left and switches both buttons to match.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Undo: the last step moves to the redo lists and the mask is rebuilt without it. */
class CutOutUndoClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = activity.pathHistory.size - 1
        if (last < 0) return
        // The index from pathHistory is used for all four history lists, so a path, its points,
        // width and type move as one step.
        activity.redoPaths.add(activity.pathHistory.removeAt(last))
        activity.redoPointHistory.add(activity.pointHistory.removeAt(last))
        activity.redoWidths.add(activity.strokeWidths.removeAt(last))
        activity.redoTypes.add(activity.strokeTypes.removeAt(last))
        activity.redrawStrokes(false)
        activity.setHistoryButton(activity.redoButton, true)
        if (activity.pathHistory.isEmpty()) activity.setHistoryButton(activity.undoButton, false)
    }
}
