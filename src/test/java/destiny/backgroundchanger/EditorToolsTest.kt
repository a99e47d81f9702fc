/*
 * Tests the editor's dialog tools one at a time. Each is hosted by ToolHostActivity, which
 * implements the tools' result callbacks and records each bitmap handed back, in order. A test
 * builds a dialog, gives it a fresh 120x80 bitmap and usually the host as listener, shows it, and
 * idles the main looper so the dialog's view exists. It then clicks, picks or drags on that view
 * and checks the collected sizes. setUp makes AsyncTask work run inline, which the last test
 * replaces with an executor that holds the tasks until back has been pressed. The rotation test
 * recreates a separate host to check the dialogs still show their bitmaps.
 */
package destiny.backgroundchanger

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.isseiaoki.simplecropview.CropImageView
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.BaseActivity
import unnamed.BurnFilterFragment
import unnamed.ColorBrushFragment
import unnamed.CropTool
import unnamed.SquareSplashTool
import unnamed.DivideFilterFragment
import unnamed.EffectCodeAsset
import unnamed.FilterCodeAsset
import unnamed.FilterDialogFragment
import unnamed.FilterListener
import unnamed.FilterPreviewFragment
import unnamed.ImageFrameDialog
import unnamed.MosaicFragment
import unnamed.RatioDialogFragment
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment

/** Stands where the editor stands: opens a tool and keeps what the tool hands back. */
class ToolHostActivity : BaseActivity(), CropTool.Callback, SplashDialogFragment.ResultCallback, MosaicFragment.OnMosaicSaveListener,
    ColorBrushFragment.OnColorBrushSaveListener, RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener,
    BurnFilterFragment.FilterCallback, DivideFilterFragment.FilterCallback, FilterPreviewFragment.SaveListener,
    FilterDialogFragment.BitmapCallback {
    /**
     * Grows by one bitmap per save, in the order the tools hand them back; sizes() reads it as
     * [width, height] pairs.
     */
    val results = ArrayList<Bitmap>()
    /**
     * Callbacks that take a nullable bitmap use !!, so a null result fails the test inside the
     * callback.
     */
    override fun onCropped(actualBitmap: Bitmap?) { results.add(actualBitmap!!) }
    override fun onColorResult(bitmap: Bitmap) { results.add(bitmap) }
    override fun onBitmapReady(bitmap: Bitmap) { results.add(bitmap) }
    override fun onResult(bitmap: Bitmap) { results.add(bitmap) }
    override fun onFilterSaved(bitmap: Bitmap?) { results.add(bitmap!!) }
}

/** The editor's dialog tools, opened as the editor opens them on a 120x80 photo. */
@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    private lateinit var host: ToolHostActivity
    /**
     * Each read creates a new bitmap, so no two dialogs, or two fields of one dialog, share a
     * Bitmap object.
     */
    private val photo get() = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)

    @Before
    fun setUp() {
        // AsyncTask bodies run on the calling thread as soon as they are submitted.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        host = Robolectric.buildActivity(ToolHostActivity::class.java).setup().get()
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        // idle() runs only the messages due now and does not move the clock forward.
        shadowMainLooper().idle()
    }

    private fun View.drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        // One shared timestamp and a single move point: each drag is a straight line from the down
        // point to the up point.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
                Triple(MotionEvent.ACTION_MOVE, toX, toY), Triple(MotionEvent.ACTION_UP, toX, toY))) {
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /**
     * From the view's upper-left quarter point to its centre, so the stroke always lands inside
     * the view whatever its size.
     */
    private fun View.stroke() = drag(width / 4f, height / 4f, width / 2f, height / 2f)

    private fun sizes() = host.results.map { listOf(it.width, it.height) }

    private fun DialogFragment.pick(list: Int, position: Int) {
        // Does not scroll: the item at this position must already be laid out or the !! fails.
        requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowMainLooper().idle()
    }

    @Test
    fun rotateTurnsAndCropCutsTheFrame() {
        val rotate = RotateCropFragment()
        // The bitmap and callback are set before show(), while the view is not yet created.
        rotate.bitmap = photo
        rotate.callback = host
        rotate.show(host.supportFragmentManager, "CropFragments")
        shadowMainLooper().idle()
        rotate.click(R.id.relativeLayoutRotate)
        rotate.click(R.id.imageViewSaveRotate)
        // A single rotation turns 120x80 into 80x120.
        assertEquals(listOf(listOf(80, 120)), sizes())

        CropTool.show(host, host, photo)
        shadowMainLooper().idle()
        // CropTool.show opens the same fragment class, under the tag "CropFragment".
        val crop = host.supportFragmentManager.findFragmentByTag("CropFragment") as RotateCropFragment
        val view = crop.requireView().findViewById<CropImageView>(R.id.crop_image_view)
        // The photo is fitted to the view: drag its top-left corner to the centre, keeping the lower right quarter.
        val scale = minOf(view.width / 120f, view.height / 80f)
        view.drag(view.width / 2f - 60 * scale, view.height / 2f - 40 * scale, view.width / 2f, view.height / 2f)
        crop.click(R.id.imageViewSaveRotate)
        // The cut runs from the photo's middle to its lower right corner: 60 by 40, half of each
        // side.
        assertEquals(listOf(60, 40), sizes().last())
    }

    @Test
    fun mosaicAndColourBrushHandBackThePhotosSize() {
        val mosaic = MosaicFragment()
        mosaic.sourceBitmap = photo
        mosaic.saveListener = host
        mosaic.show(host.supportFragmentManager, "MosaicFragment")
        shadowMainLooper().idle()
        // The mosaic effect (second in the list) rather than the blur
        mosaic.pick(R.id.recyclerViewMoasic, 1)
        // mosaicView is nullable until the dialog's view exists, so the stroke can only follow the
        // idle above.
        mosaic.mosaicView!!.stroke()
        mosaic.click(R.id.imageViewSaveMosaic)

        val colour = ColorBrushFragment()
        colour.sourceBitmap = photo
        colour.listener = host
        colour.show(host.supportFragmentManager, "ColoredFragment")
        shadowMainLooper().idle()
        colour.coloredView!!.stroke()
        colour.click(R.id.imageViewSaveColored)
        // Both tools hand back a bitmap the size of the photo they were given.
        assertEquals(listOf(listOf(120, 80), listOf(120, 80)), sizes())
    }

    @Test
    fun brushStrokesUndoAndRedo() {
        val mosaic = MosaicFragment()
        mosaic.sourceBitmap = photo
        // No listener is set, and save is never clicked in this test; only the stroke history is
        // checked.
        mosaic.show(host.supportFragmentManager, "MosaicFragment")
        shadowMainLooper().idle()
        val view = mosaic.mosaicView!!
        view.stroke(); view.stroke()
        mosaic.click(R.id.imageViewUndo)
        // Two strokes, then one undo, leave one.
        assertEquals(1, view.mPoints.size)
        mosaic.click(R.id.imageViewRedo)
        mosaic.click(R.id.imageViewRedo) // nothing more to redo
        // The first redo restores the stroke and the second finds nothing to redo, leaving two.
        assertEquals(2, view.mPoints.size)
        mosaic.click(R.id.imageViewUndo)
        view.stroke() // a new stroke drops the undone one
        mosaic.click(R.id.imageViewRedo)
        // Undo left one stroke and the new stroke made two; the redo then had no undone stroke
        // left to restore.
        assertEquals(2, view.mPoints.size)
        view.setBrushBitmapSize(30); view.clear() // a new brush size wipes the strokes
        // Setting a brush size and clearing leaves no strokes.
        assertEquals(0, view.mPoints.size)

        val colour = ColorBrushFragment()
        colour.sourceBitmap = photo
        colour.show(host.supportFragmentManager, "ColoredFragment")
        shadowMainLooper().idle()
        colour.coloredView!!.run { stroke(); stroke() }
        colour.click(R.id.imageViewUndo)
        // Two strokes, then one undo, leave one path.
        assertEquals(1, colour.coloredView!!.paths.size)
        colour.coloredView!!.stroke()
        colour.click(R.id.imageViewRedo)
        // The new stroke makes two paths, and the redo after it adds nothing.
        assertEquals(2, colour.coloredView!!.paths.size)
    }

    @Test
    fun ratioGivesTheShapeAndFrameTheColourAroundThePhoto() {
        val ratio = RatioDialogFragment()
        ratio.sourceBitmap = photo
        // Two separate bitmaps, since each read of photo creates a new one.
        ratio.blurredBitmap = photo
        ratio.listener = host
        ratio.show(host.supportFragmentManager, "RatioFragment")
        shadowMainLooper().idle()
        ratio.pick(R.id.recyclerViewRatio, 4) // 9:16
        ratio.click(R.id.imageViewSaveRatio)
        val tall = host.results.single()
        // Width over height must be within 0.01 of 9/16 = 0.5625.
        assertEquals(9 / 16f, tall.width / tall.height.toFloat(), 0.01f)

        val frame = ImageFrameDialog()
        frame.originalBitmap = photo
        frame.previewBitmap = photo
        frame.resultListener = host
        frame.show(host.supportFragmentManager, "FrameFragment")
        shadowMainLooper().idle()
        frame.pick(R.id.recyclerViewRatio, 3) // red
        val picture = frame.previewImage!!
        assertEquals(Color.parseColor("#FFF44336"), (picture.background as ColorDrawable).color)
        // The frame is 3 dp wide; 3 times the display density, truncated by toInt(), gives the
        // padding in pixels.
        assertEquals((3 * host.resources.displayMetrics.density).toInt(), picture.paddingLeft)
        frame.pick(R.id.recyclerViewRatio, 0) // no frame
        // Item 0 takes the padding away, so no frame is left around the picture.
        assertEquals(0, picture.paddingLeft)
        frame.click(R.id.imageViewSaveRatio)
        // The frame keeps the square it opens with, as wide as the screen.
        assertEquals(listOf(host.resources.displayMetrics.widthPixels, host.resources.displayMetrics.widthPixels),
            sizes().last())
    }

    @Test
    fun blurAndSplashHandBackThePhotosSize() {
        // No show() call follows: after the idle the dialog's view exists. The false flag gives
        // the dialog titled BLUR, with the number button.
        val blur = SplashDialogFragment.newInstance(host, photo, photo, null, host, false)
        shadowMainLooper().idle()
        assertEquals("BLUR", blur.requireView().findViewById<TextView>(R.id.textViewTitle).text)
        // "+" on the number button blurs the picture again, one level up
        (blur.blurButton!!.getChildAt(2)).performClick()
        shadowMainLooper().idle()
        blur.splashView!!.stroke()
        blur.click(R.id.imageViewSaveSplash)

        // The square splash opens the same dialog on the grey copy, without the number button.
        val splash = SquareSplashTool.newInstance(host, photo, null, photo, host, true)
        shadowMainLooper().idle()
        // The true flag hides the number button that the blur dialog uses.
        assertEquals(View.GONE, splash.blurButton!!.visibility)
        splash.splashView!!.stroke()
        splash.click(R.id.imageViewSaveSplash)
        // Blur and splash each hand back a bitmap the size of the photo.
        assertEquals(listOf(listOf(120, 80), listOf(120, 80)), sizes())
    }

    @Test
    fun burnDivideAndFilterDialogsHandBackThePictureShown() {
        val burn = BurnFilterFragment()
        burn.sourceBitmap = photo
        burn.listener = host
        val divide = DivideFilterFragment()
        divide.sourceBitmap = photo
        divide.listener = host
        val preview = FilterPreviewFragment()
        preview.sourceBitmap = photo
        preview.listener = host
        val filter = FilterDialogFragment()
        filter.sourceBitmap = photo
        filter.callback = host
        // Dialog, title and item count for each tool. The preview dialog also shows the title
        // BURN, and the filter dialog has one preview per entry of FilterCodeAsset.kinds.
        for ((dialog, title, previews) in listOf(Triple(burn, "BURN", 4), Triple(divide, "DIVIDE", 4), Triple(preview, "BURN", 4),
                Triple(filter, "FILTER", FilterCodeAsset.kinds.size))) {
            // The title also serves as the fragment tag; the dialogs are left open, one on top of
            // another.
            dialog.show(host.supportFragmentManager, title)
            shadowMainLooper().idle()
            assertEquals(title, dialog.requireView().findViewById<TextView>(R.id.textViewTitle).text)
            // One preview per item of the dialog's list
            assertEquals(previews, dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_filter_all).adapter!!.itemCount)
            // What a tap on the dialog's list does: render that effect in the preview
            (dialog as FilterListener).applyFilter(EffectCodeAsset.BURN_EFFECTS[0].config)
            shadowMainLooper().idle()
            dialog.click(R.id.imageViewSaveFilter)
        }
        // One 120x80 result per dialog, four in all.
        assertEquals(List(4) { listOf(120, 80) }, sizes())
    }

    @Test
    fun toolDialogsKeepTheirPicturesThroughARotation() {
        // A second host, so recreating it leaves host and its results untouched.
        val screen = Robolectric.buildActivity(ToolHostActivity::class.java).setup()
        val blur = SplashDialogFragment.newInstance(screen.get(), photo, photo, null, screen.get(), false)
        val colour = ColorBrushFragment()
        colour.sourceBitmap = photo
        colour.show(screen.get().supportFragmentManager, "ColoredFragment")
        val ratio = RatioDialogFragment()
        ratio.sourceBitmap = photo
        ratio.blurredBitmap = photo
        ratio.show(screen.get().supportFragmentManager, "RatioFragment")
        shadowMainLooper().idle()
        // recreate() destroys the activity and builds it again, as a rotation does.
        screen.recreate()
        shadowMainLooper().idle()
        // The pictures are read through the dialog instances created before recreate().
        for (picture in listOf(blur.backgroundView, colour.previewView, ratio.previewImage)) {
            assertNotNull((picture!!.drawable as BitmapDrawable).bitmap)
        }
    }

    @Test
    fun backLeavesADialogAloneWhileItsTaskRuns() {
        val held = ArrayList<Runnable>()
        // Holds each task instead of running it, so the tasks run only in the forEach below.
        ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
        val colour = ColorBrushFragment()
        colour.sourceBitmap = photo
        colour.listener = host
        colour.show(host.supportFragmentManager, "ColoredFragment")
        val mosaic = MosaicFragment()
        mosaic.sourceBitmap = photo
        mosaic.saveListener = host
        mosaic.show(host.supportFragmentManager, "MosaicFragment")
        val blur = SplashDialogFragment.newInstance(host, photo, photo, null, host, false)
        shadowMainLooper().idle()
        colour.click(R.id.imageViewSaveColored)
        mosaic.click(R.id.imageViewSaveMosaic)
        // "+" on the number button starts a blur task, which stays held like the two saves.
        blur.blurButton!!.getChildAt(2).performClick()
        // Back while each task still reads the dialog's pictures
        for (dialog in listOf(colour, mosaic, blur)) dialog.requireDialog().onBackPressed()
        shadowMainLooper().idle()
        // The held tasks run only now, after back has been pressed on every dialog.
        held.forEach { it.run() }
        shadowMainLooper().idle()
        // Back did not stop either save: colour and mosaic each hand back 120x80, in that order.
        assertEquals(List(2) { listOf(120, 80) }, sizes())
        // The blur dialog is still showing after its back press.
        assertTrue(blur.requireDialog().isShowing)
    }
}
