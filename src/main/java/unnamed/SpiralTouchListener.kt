package unnamed

import android.view.MotionEvent
import android.view.View
import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity

/** Drags the touched layer of the spiral screen (the person over a picked background) with the finger. */
class SpiralTouchListener(val activity: SpiralBackgroundActivity) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view itself moves, so view-relative ones
            // would drift during the drag.
            view.translationX += event.rawX - lastX
            view.translationY += event.rawY - lastY
        }
        // This runs on every event, DOWN included, so the first MOVE measures from the touch-down
        // point.
        lastX = event.rawX
        lastY = event.rawY
        return true
    }
}
