/*
 * Drives the motion effect screen with ShadowImagesMedia installed, so the photo the screen is
 * given decodes with its real pixels. photo paints a red square on grey and writes it as a PNG;
 * size reads only a file's header bounds. The first test runs the whole flow: it writes the
 * cut-out files to filesDir, drags to produce a new frame in img_motion, and saves a PNG that is
 * handed to the share screen. The second builds the activity without setup and runs CropMaskTask
 * directly on bitmaps made by hand.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import destiny.backgroundchanger.Utils.activity.MotionEffectActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import unnamed.MaskOffset
import unnamed.OnTaskCompleted

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowImagesMedia::class])
class MotionEffectTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun runTasksInline() {
        // Each AsyncTask runs on the calling thread, so the cut-out work is done by the time setup
        // and the looper idle return.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    /** A photo as the gallery hands it over: a red square on a plain grey background. */
    private fun photo(width: Int, height: Int): File {
        val pixels = IntArray(width * height) { i ->
            val x = i % width
            val y = i / width
            // The middle third on both axes is red; for 240 x 160 that is x 80 until 160 and y 53
            // until 106.
            if (x in width / 3 until width * 2 / 3 && y in height / 3 until height * 2 / 3) Color.RED else Color.LTGRAY
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        val file = File(app.cacheDir, "photo.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun size(file: File): Pair<Int, Int> {
        // With inJustDecodeBounds, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return options.outWidth to options.outHeight
    }

    private fun touch(activity: MotionEffectActivity, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, and meta state is 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun motionCutsOutThePersonTrailsItOnDragAndSavesToShare() {
        // Wider than the trailing copies reach (3 x 60 px at density 1): legacy graphics throw when a
        // bitmap is drawn wholly to the right of its target.
        val intent = Intent(app, MotionEffectActivity::class.java).putExtra("orignalImage", photo(240, 160).path)
        val activity = Robolectric.buildActivity(MotionEffectActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // Both cut-out files are expected at the photo's own 240 x 160 size.
        assertEquals(240 to 160, size(File(app.filesDir, "temp_croped_mask_bitmap.png")))
        assertEquals(240 to 160, size(File(app.filesDir, "temp_croped_bitmap.png")))
        assertTrue(activity.effectEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.relative_layout_loading).visibility)

        val before = activity.resultBitmap
        // A drag from (100, 200) to (150, 260) is expected to replace resultBitmap with a new
        // frame shown in img_motion.
        touch(activity, MotionEvent.ACTION_DOWN, 100f, 200f)
        touch(activity, MotionEvent.ACTION_MOVE, 150f, 260f)
        val frame = activity.resultBitmap!!
        assertNotSame(before, frame)
        assertSame(frame, (activity.findViewById<ImageView>(R.id.img_motion).drawable as BitmapDrawable).bitmap)
        assertEquals(250f, activity.offsetX, 0f)
        assertEquals(240 to 160, frame.width to frame.height)

        // The save click is expected to write a PNG and start the share screen with its path under
        // "imagepath".
        activity.findViewById<View>(R.id.card_views).performClick()
        ShadowLooper.idleMainLooper()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val saved = File(share.getStringExtra("imagepath")!!)
        assertTrue(saved.exists() && saved.name.endsWith(".png"))
        assertEquals(240 to 160, size(saved))
    }

    @Test
    fun theCropBoxIsThePhotosExtentInTheMaskSquare() {
        // No setup, so onCreate does not run and the source and mask fields are set by hand.
        val activity = Robolectric.buildActivity(MotionEffectActivity::class.java).get()
        // A 512 x 100 photo lies at 513 / 512 in rows 206 until 306 of the 513 px mask square.
        activity.sourceBitmap = Bitmap.createBitmap(512, 100, Bitmap.Config.ARGB_8888)
        val square = Bitmap.createBitmap(513, 513, Bitmap.Config.ARGB_8888)
        // The white band covers the full width for rows 206 until 306, 100 rows, and the red pixel
        // marks the band's top-left corner.
        square.setPixels(IntArray(513 * 100) { Color.WHITE }, 0, 513, 0, 206, 513, 100)
        square.setPixel(0, 206, Color.RED)
        activity.maskBitmap = square
        var mask: Bitmap? = null
        activity.CropMaskTask(object : OnTaskCompleted {
            override fun onComplete(croppedBitmap: Bitmap?, maskBitmap: Bitmap?, offsetX: Int, offsetY: Int) {
                mask = maskBitmap
            }
        }, activity).execute()
        ShadowLooper.idleMainLooper()

        val fitted = mask!!
        assertEquals(512 to 100, fitted.width to fitted.height)
        val pixels = IntArray(512 * 100).also { fitted.getPixels(it, 0, 512, 0, 0, 512, 100) }
        // A red first pixel shows that the crop began at column 0, row 206 of the square.
        assertEquals(Color.RED, pixels[0])
        // Every pixel is opaque, so no transparent rows from outside the band were kept.
        assertTrue(pixels.all { Color.alpha(it) == 255 })
        // MaskOffset is shared static state; a photo that fills the square's width is expected to
        // leave both offsets at zero.
        assertEquals(0 to 0, MaskOffset.x to MaskOffset.y)
    }

    @Test
    fun aPhotoThatCannotBeReadIsReportedAndTheScreenCloses() {
        // The file is never created, so reading the photo fails.
        val intent = Intent(app, MotionEffectActivity::class.java).putExtra("orignalImage", File(app.cacheDir, "gone.png").path)
        val activity = Robolectric.buildActivity(MotionEffectActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Oop! Something went wrong", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
