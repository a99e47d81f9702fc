package unnamed

import android.app.Dialog
import android.view.View

/**
 * The delete dialog's confirm button: hands the image to the adapter's listener, which deletes it
 * from the list the grid shows, then redraws the grid.
 */
class DeleteConfirmClickListener(
    private val adapter: MediaAdapter,
    private val path: String,
    private val dialog: Dialog,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // listener must be set; the whole grid is redrawn because positions after the deleted one
        // shift.
        adapter.listener!!.onDeleteConfirmed(v, path, dialog, position)
        adapter.notifyDataSetChanged()
    }
}
