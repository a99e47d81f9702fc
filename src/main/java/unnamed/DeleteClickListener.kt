/*
 * Asks for confirmation before a media item is deleted: a tap opens the delete dialog, whose
 * cancel row only dismisses it and whose delete row hands the item's path, the dialog and the
 * position to DeleteConfirmClickListener.
 */
package unnamed

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.DismissClickListener
import destiny.backgroundchanger.Utils.pojo.MediaBean

class DeleteClickListener(private val adapter: MediaAdapter, private val position: Int) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // The path is read at tap time from the position given at construction; an entry that is
        // not a MediaBean, or a null path, throws here before any dialog appears.
        val path = (adapter.mediaList[position] as MediaBean).path!!
        val dialog = Dialog(adapter.context)
        dialog.setContentView(LayoutInflater.from(adapter.context).inflate(R.layout.dialog_delete, null))
        dialog.show()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(adapter.context.resources.getColor(R.color.tr)))
        val linear_cancel = dialog.findViewById<LinearLayout>(R.id.linear_cancel)
        val linear_delete = dialog.findViewById<LinearLayout>(R.id.linear_delete)
        linear_cancel.setOnClickListener(DismissClickListener(dialog))
        linear_delete.setOnClickListener(DeleteConfirmClickListener(adapter, path, dialog, position))
    }
}
