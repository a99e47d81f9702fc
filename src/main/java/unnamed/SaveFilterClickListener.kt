/*
 * Sends the bitmap that previewView currently shows, the original or the last filtered one, to the
 * save listener, then dismisses the dialog.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.view.View

class SaveFilterClickListener(val owner: FilterPreviewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.listener!!.onFilterSaved((owner.previewView!!.drawable as BitmapDrawable).bitmap)
        owner.dismissInternal(false, false)
    }
}
