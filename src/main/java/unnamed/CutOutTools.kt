package unnamed

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.CutOutActivity

/** Marks the one tool button of the cut-out screen that is on. */
internal fun CutOutActivity.showSelectedTool(selected: View?) {
    for (tool in listOf(eraseButton, lassoButton, aiButton, underCutButton, outCutButton)) {
        // Identity comparison; a null selected clears every button and null tools are skipped.
        tool?.isSelected = tool === selected
    }
}

/** Switches the undo or redo button on or off, coloured as the screen does it. */
internal fun CutOutActivity.setHistoryButton(button: ImageView, enabled: Boolean) {
    button.isEnabled = enabled
    // SRC_IN tints only the icon's opaque pixels, keeping its shape.
    button.colorFilter = PorterDuffColorFilter(
        resources.getColor(if (enabled) R.color.oncolor else R.color.offcolor),
        PorterDuff.Mode.SRC_IN
    )
}
