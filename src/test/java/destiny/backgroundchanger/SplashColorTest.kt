/*
 * Robolectric tests for SplashColorActivity, opened as the gallery opens it on a 120x80 photo of
 * four vertical colour bands. A before-each step makes AsyncTasks run at once on the calling
 * thread, so work started by a click is done when the click returns. brush sends one down-move-up
 * stroke through the SplashView's touch dispatch; the tests then count its strokes across undo and
 * redo, compare stroke widths around a brush-size change, check that saving starts ShareActivity
 * with a file of the photo's size, and check the close dialog's two buttons.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.ShareActivity
import destiny.backgroundchanger.Utils.activity.SplashColorActivity
import destiny.backgroundchanger.Utils.view.SplashView
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class SplashColorTest {
    @Before
    fun runTasksInOrder() {
        // The executor runs each task on the calling thread as soon as it is given, which keeps
        // the save and any other AsyncTask in step with the test.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
    }

    /** The screen as the gallery opens it (act "colorart") on a 120x80 photo of four colour bands. */
    private fun open(): SplashColorActivity {
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        val bands = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        // Column x = it % 120 and band x / 30, so each band is 30 px wide: x = 45 gives band 1,
        // green; x = 119 gives band 3, yellow.
        bitmap.setPixels(IntArray(120 * 80) { bands[it % 120 / 30] }, 0, 120, 0, 0, 120, 80)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashColorActivity::class.java)
            .putExtra("orignalImage", file.path)
        return Robolectric.buildActivity(SplashColorActivity::class.java, intent).setup().get()
    }

    /** A brush stroke across the middle of the splash view. */
    private fun brush(view: SplashView) {
        // All three events share one down time, with event times 0, 10 and 20 ms after it; the
        // stroke runs from 30% to 70% of the view's width at mid-height.
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * 0.3f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.width * 0.7f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.width * 0.7f, y, 0))
    }

    @Test
    fun strokeUndoRedoThenSaveOpensShareWithThePng() {
        val activity = open()
        val splash = activity.splashView!!
        // The view holds the photo at its full 120 px width.
        assertEquals(120, splash.drawable.intrinsicWidth)
        brush(splash)
        assertEquals(1, splash.strokes.size)
        activity.findViewById<View>(R.id.imageViewUndo).performClick()
        assertEquals(0, splash.strokes.size)
        activity.findViewById<View>(R.id.imageViewRedo).performClick()
        assertEquals(1, splash.strokes.size)

        activity.findViewById<View>(R.id.imageViewSaveSplash).performClick()
        // Runs the main-looper work left by the save, so the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        val saved = File(started.getStringExtra("imagepath")!!)
        // The saved name is eight digits, an underscore, six digits and .png.
        assertTrue(saved.name.matches(Regex("\\d{8}_\\d{6}\\.png")))
        val png = BitmapFactory.decodeFile(saved.path)
        // The saved picture keeps the photo's 120x80 size.
        assertEquals(120, png.width)
        assertEquals(80, png.height)
    }

    @Test
    fun brushSizeTakesEffectWhenTheSliderIsLetGo() {
        val activity = open()
        val splash = activity.splashView!!
        val slider = activity.findViewById<SeekBar>(R.id.seekbarBrush)
        val listener = shadowOf(slider).onSeekBarChangeListener
        // Setting progress in code does not call onStopTrackingTouch, so the first stroke still
        // uses the old size and the listener is called by hand before the second.
        slider.progress = 35
        brush(splash)
        listener.onStopTrackingTouch(slider)
        brush(splash)
        // The stroke drawn after letting go must be 60/25 = 2.4 times as wide as the one before,
        // within 0.001.
        assertEquals(60f / 25f, splash.strokes[1].width / splash.strokes[0].width, 0.001f)
    }

    @Test
    fun closeAsksFirstAndOnlyDiscardLeaves() {
        val activity = open()
        activity.findViewById<View>(R.id.imageViewCloseSplash).performClick()
        // Cancel closes the dialog but leaves the activity running.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewCancel).performClick()
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.imageViewCloseSplash).performClick()
        // Only discard finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewDiscard).performClick()
        assertTrue(activity.isFinishing)
    }
}
