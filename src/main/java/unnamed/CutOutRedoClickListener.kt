/*
 * Moves the newest undone stroke from the four redo lists back onto the stroke history, replays
 * the strokes and switches the undo and redo buttons to match.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Redo: the last undone step goes back into the history and is replayed. */
class CutOutRedoClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = activity.redoPaths.size - 1
        if (last < 0) return
        // One index, taken from redoPaths, is used for all four redo lists, so those lists must
        // stay the same length.
        activity.pathHistory.add(activity.redoPaths.removeAt(last))
        activity.pointHistory.add(activity.redoPointHistory.removeAt(last))
        activity.strokeWidths.add(activity.redoWidths.removeAt(last))
        activity.strokeTypes.add(activity.redoTypes.removeAt(last))
        activity.redrawStrokes(false)
        activity.setHistoryButton(activity.undoButton, true)
        if (activity.redoPaths.isEmpty()) activity.setHistoryButton(activity.redoButton, false)
    }
}
