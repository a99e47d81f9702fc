package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Reset: back to the photo as loaded, with no undo or redo history. */
class ResetClickListener(private val activity: CutOutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // loadImage alone does the reset; this click changes no tool state.
        activity.loadImage()
    }
}
