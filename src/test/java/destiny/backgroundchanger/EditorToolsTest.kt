package destiny.backgroundchanger

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.isseiaoki.simplecropview.CropImageView
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.ColorListener
import unnamed.RotateCropFragment

/** Stands where the editor stands: opens a tool and keeps what the tool hands back. */
class ToolHostActivity : AppCompatActivity(), ColorListener.Callback {
    val results = ArrayList<Bitmap>()
    override fun onCropped(actualBitmap: Bitmap?) { results.add(actualBitmap!!) }
}

/** The editor's dialog tools, opened as the editor opens them on a 120x80 photo. */
@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    private lateinit var host: ToolHostActivity
    private val photo get() = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        host = Robolectric.buildActivity(ToolHostActivity::class.java).setup().get()
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        shadowMainLooper().idle()
    }

    private fun View.drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
                Triple(MotionEvent.ACTION_MOVE, toX, toY), Triple(MotionEvent.ACTION_UP, toX, toY))) {
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun rotateTurnsAndCropCutsTheFrame() {
        val rotate = RotateCropFragment()
        rotate.bitmap = photo
        rotate.callback = host
        rotate.show(host.supportFragmentManager, "CropFragments")
        shadowMainLooper().idle()
        rotate.click(R.id.relativeLayoutRotate)
        rotate.click(R.id.imageViewSaveRotate)
        assertEquals(listOf(80, 120), host.results.map { listOf(it.width, it.height) }.single())

        ColorListener.show(host, host, photo)
        shadowMainLooper().idle()
        val crop = host.supportFragmentManager.findFragmentByTag("CropFragment") as RotateCropFragment
        val view = crop.requireView().findViewById<CropImageView>(R.id.crop_image_view)
        // The photo is fitted to the view: drag its top-left corner to the centre, keeping the lower right quarter.
        val scale = minOf(view.width / 120f, view.height / 80f)
        view.drag(view.width / 2f - 60 * scale, view.height / 2f - 40 * scale, view.width / 2f, view.height / 2f)
        crop.click(R.id.imageViewSaveRotate)
        assertEquals(listOf(60, 40), host.results.last().let { listOf(it.width, it.height) })
    }
}
