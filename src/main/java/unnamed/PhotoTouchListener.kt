/*
 * Drags the touched view by adding each move's screen-space delta to its translation.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** Dragging the person on the background screen moves the person over the background. */
class PhotoTouchListener(val activity: BgChangerActivity) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates ignore the view's own shift, so a finger moving from x 100 to
                // 130 moves the view 30 px.
                view.translationX += event.rawX - lastX
                view.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Consuming every event, including DOWN, keeps the MOVE events coming.
        return true
    }
}
