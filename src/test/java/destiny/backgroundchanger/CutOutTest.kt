/*
 * Robolectric tests of CutOutActivity on a generated 120x90 photo. It has two red blocks and a
 * blue block on white, so the results show which regions a tool touched. cutOut starts the screen
 * and idles until the automatic cut has produced maskBitmap. tap converts a bitmap pixel to view
 * coordinates using the screen's current zoom and offset. The tests cover the initial cut and
 * save, the tap fill tools with undo and redo, a second finger during lasso, and saving at the
 * size shown when Save was tapped.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import destiny.backgroundchanger.Utils.activity.CutOutActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class CutOutTest {
    private val red = Color.rgb(220, 30, 30)
    private val blue = Color.rgb(30, 30, 220)

    @Before
    fun runTasksInOrder() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
    }

    /** White photo: red block A (x 20..49), blue block B beside it (x 50..79), red block C apart (x 90..109). */
    private fun photo(): File {
        val w = 120
        val h = 90
        val pixels = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            // Every block spans rows 20..69. For example, (60, 40) is blue, while (85, 40) falls
            // in the white gap between x 79 and 90.
            when {
                y !in 20..69 -> Color.WHITE
                x in 20..49 || x in 90..109 -> red
                x in 50..79 -> blue
                else -> Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The screen as the gallery opens it, with the automatic cut delivered. */
    private fun cutOut(): CutOutActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CutOutActivity::class.java)
            .putExtra("orignalImage", photo().path)
        val activity = Robolectric.buildActivity(CutOutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A tap on bitmap pixel (x, y) as the tap tools map it. */
    private fun tap(activity: CutOutActivity, x: Int, y: Int) {
        val zoom = activity.getZoom()!!
        val at = activity.getImageTransform()!!
        // The centre of the pixel is scaled by zoom and shifted by the image offset, plus
        // topOffset for y. With zoom 2 and an offset of 10, x = 30 maps to 71.
        val ex = (x + 0.5f) * zoom + at.x
        val ey = (y + 0.5f) * zoom + at.y + activity.topOffset
        val time = SystemClock.uptimeMillis()
        // DOWN and UP at the same time and place form a tap.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.photoView!!.dispatchTouchEvent(MotionEvent.obtain(time, time, action, ex, ey, 0))
        }
        // The 300 ms of looper time lets work posted by the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * This checks whether Canvas really paints pixels in this graphics mode. The undo test only
     * asserts a restored pixel when it does.
     */
    private fun canvasDrawsPixels(): Boolean {
        val probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        Canvas(probe).drawColor(Color.RED)
        return probe.getPixel(0, 0) == Color.RED
    }

    @Test
    fun cutsTheShapeOutAndSavesItForSharing() {
        val activity = cutOut()
        val mask = activity.maskBitmap!!
        // The coloured blocks are kept, while the white margin and the white gap at (85, 40)
        // become transparent.
        assertEquals(red, mask.getPixel(30, 40))
        assertEquals(blue, mask.getPixel(60, 40))
        assertEquals(Color.TRANSPARENT, mask.getPixel(5, 5))
        assertEquals(Color.TRANSPARENT, mask.getPixel(85, 40))

        activity.findViewById<View>(R.id.img_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val saved = File(share.getStringExtra("imagepath")!!)
        assertTrue(saved.exists())
        val signature = saved.readBytes().copyOf(8)
        assertArrayEquals(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10), signature)
    }

    @Test
    fun floodFillClearsTheTappedRegionOnly() {
        val activity = cutOut()
        activity.findViewById<View>(R.id.img_ai).performClick()
        tap(activity, 30, 40)
        val mask = activity.maskBitmap!!
        assertEquals(Color.TRANSPARENT, mask.getPixel(30, 40))
        // Clearing goes as far as A's corner at (48, 69) and stops at blue B next to it. C stays
        // even though it is the same red, because it is not connected to A.
        assertEquals(Color.TRANSPARENT, mask.getPixel(48, 69))
        assertEquals(blue, mask.getPixel(50, 40))
        assertEquals(red, mask.getPixel(100, 40))
        // The fill is recorded as one step, of type 6, and that step enables undo.
        assertEquals(listOf(6), activity.strokeTypes.toList())
        assertTrue(activity.undoButton.isEnabled)
    }

    @Test
    fun undoTakesTheStepBackAndRedoRepeatsIt() {
        val activity = cutOut()
        activity.findViewById<View>(R.id.btn_out_cut).performClick()
        tap(activity, 30, 40)
        val mask = activity.maskBitmap!!
        // With this tool, a tap on A also clears C, while blue stays.
        assertEquals(Color.TRANSPARENT, mask.getPixel(100, 40))
        assertEquals(blue, mask.getPixel(60, 40))
        // The number of points cleared is kept to check that undo and redo move the same set.
        val cleared = activity.pointHistory[0].size

        // Undo moves the step into the redo history and swaps which button is enabled.
        activity.undoButton.performClick()
        assertTrue(activity.pathHistory.isEmpty())
        assertEquals(cleared, activity.redoPointHistory[0].size)
        assertFalse(activity.undoButton.isEnabled)
        assertTrue(activity.redoButton.isEnabled)
        if (canvasDrawsPixels()) assertEquals(red, mask.getPixel(100, 40))

        // Redo moves the step back and clears the mask pixels again.
        activity.redoButton.performClick()
        assertEquals(cleared, activity.pointHistory[0].size)
        assertTrue(activity.redoPaths.isEmpty())
        assertFalse(activity.redoButton.isEnabled)
        assertEquals(Color.TRANSPARENT, mask.getPixel(30, 40))
        assertEquals(Color.TRANSPARENT, mask.getPixel(100, 40))
        assertEquals(blue, mask.getPixel(60, 40))
    }

    @Test
    fun aSecondFingerDropsTheLassoBeingTraced() {
        val activity = cutOut()
        activity.findViewById<View>(R.id.lassoBtn).performClick()
        val view = activity.photoView!!
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60f, 60f, 0))
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 60f + 40 * it; y = 60f } }
        // The action carries pointer index 1 in its index bits, so this is a second finger going
        // down while a trace is in progress.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        // The path traced so far is dropped.
        assertTrue(activity.currentPath.isEmpty)
    }

    @Test
    fun savesThePictureAsItWasWhenSaveWasTapped() {
        val activity = cutOut()
        val view = activity.photoView!!
        val shown = view.width to view.height
        val worker = ArrayList<Runnable>()
        // From here on, tasks are queued instead of run, so the layout change below happens
        // between the click and the save work.
        ShadowPausedAsyncTask.overrideExecutor { worker += it }
        activity.findViewById<View>(R.id.img_save).performClick()
        // The screen lays out again before the worker thread gets to run.
        view.layout(0, 0, shown.first / 2, shown.second / 2)
        worker.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
        val saved = BitmapFactory.decodeFile(shadowOf(activity).nextStartedActivity.getStringExtra("imagepath"))
        // The saved picture has the size the view had when Save was tapped, not the halved size it
        // has when the save work runs.
        assertEquals(shown, saved.width to saved.height)
    }
}
