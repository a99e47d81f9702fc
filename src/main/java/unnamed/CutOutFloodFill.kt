package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.CutOutActivity
import java.util.LinkedList

/**
 * Scanline flood fill that clears every pixel of the mask matching the colour at the seed point,
 * recording the cleared points for undo, then refreshes the undo/redo buttons.
 */
class CutOutFloodFill(private val activity: CutOutActivity) : Runnable {

    /**
     * Runs once per seed tap and ends by scheduling a delayed refresh. Every pixel it clears is
     * also appended to currentPoints, so that list must already exist.
     */
    override fun run() {

        var sy = activity.seedY

        // A seed row at or past the mask height is skipped. The undo and redo buttons and the
        // delayed refresh still run after that.
        if (sy < activity.maskBitmap!!.height) {

            val maskBitmap = activity.maskBitmap!!
            val seedPoint = Point(activity.seedX, sy)

            val targetColor = activity.maskBitmap!!.getPixel(activity.seedX, activity.seedY)
            // A seed that is already transparent has nothing to clear, so the pick is dropped.
            // That also stops the undo step from being committed below.
            if (targetColor == Color.TRANSPARENT) {
                activity.pointPicked = false
            } else {

                val points = LinkedList<Point>()
                points.add(seedPoint)

                while (points.size > 0) {

                    // The queue is first in, first out, and a pixel may be queued more than once.
                    // Such repeats are harmless because cleared pixels no longer match and get
                    // skipped here.
                    val point = points.poll()

                    if (activity.isSimilarColor(maskBitmap.getPixel(point.x, point.y), targetColor)) {

                        // This is the pixel just right of the current point. The left walk changes
                        // point.x, so the start of the right walk has to be saved first.
                        val east = Point(point.x + 1, point.y)

                        // walk left from the current point, queueing matching pixels above and below
                        while (true) {

                            // Stopping at x <= 0 means column 0 is never cleared by the left walk.
                            if (point.x <= 0 || !activity.isSimilarColor(maskBitmap.getPixel(point.x, point.y), targetColor)) {
                                break
                            }

                            // The pixel is cleared before its neighbours are checked. A cleared
                            // pixel never matches again, which is what stops the fill from looping
                            // forever.
                            maskBitmap.setPixel(point.x, point.y, Color.TRANSPARENT)
                            activity.currentPoints!!.add(Point(point.x, point.y))

                            val yNorth = point.y - 1

                            if (point.y > 0 && activity.isSimilarColor(maskBitmap.getPixel(point.x, yNorth), targetColor)) {
                                points.add(Point(point.x, point.y - 1))
                            }

                            if (point.y < maskBitmap.height - 1 && activity.isSimilarColor(maskBitmap.getPixel(point.x, point.y + 1), targetColor)
                            ) {
                                points.add(Point(point.x, point.y + 1))
                            }

                            point.x -= 1
                        }

                        // then walk right from the pixel next to the starting point
                        while (east.x < maskBitmap.width - 1 && activity.isSimilarColor(maskBitmap.getPixel(east.x, east.y), targetColor)) {

                            maskBitmap.setPixel(east.x, east.y, Color.TRANSPARENT)
                            activity.currentPoints!!.add(Point(east.x, east.y))

                            val yNorth = east.y - 1

                            if (east.y > 0 && activity.isSimilarColor(maskBitmap.getPixel(east.x, yNorth), targetColor)) {
                                points.add(Point(east.x, east.y - 1))
                            }

                            if (east.y < maskBitmap.height - 1 && activity.isSimilarColor(maskBitmap.getPixel(east.x, east.y + 1), targetColor)) {
                                points.add(Point(east.x, east.y + 1))
                            }

                            east.x += 1
                        }
                    }
                }
            }
        }

        // Only a fill that actually started records a stroke. A new stroke empties the redo
        // history, so redo is greyed out and undo is enabled.
        if (activity.pointPicked) {
            activity.commitStroke()
            activity.clearRedo()
            activity.undoButton!!.isEnabled = true
            activity.undoButton!!.setColorFilter(PorterDuffColorFilter(activity.resources.getColor(R.color.oncolor), PorterDuff.Mode.SRC_IN))
            activity.redoButton!!.setColorFilter(PorterDuffColorFilter(activity.resources.getColor(R.color.offcolor), PorterDuff.Mode.SRC_IN))
            activity.redoButton!!.isEnabled = false
        }

        // The refresh runs 100 ms later on the Looper of the calling thread, so run() has to be
        // called on a thread that has a Looper.
        Handler().postDelayed(DelayedCutOutUpdate(activity), 100)
    }
}
