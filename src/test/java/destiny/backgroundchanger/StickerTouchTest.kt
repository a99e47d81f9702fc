/*
 * Robolectric tests of StickerView's touch handling. Before each test a 400x400 view is laid out
 * and a 100x100 sticker added, which places it at 150..250. Touches go through dispatchTouchEvent;
 * corner maps a point in the sticker's own space to view coordinates, which is how the tests read
 * moves and scaling. The double-tap test adds a text sticker and records the listener's edit calls
 * through a proxy.
 */
package destiny.backgroundchanger

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.MotionEvent
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DrawableSticker
import unnamed.StickerDrawable
import unnamed.StickerItem
import unnamed.StickerView

/** The sticker layer's touch rules: a 100 px sticker added to a 400 px view stands at 150..250. */
@RunWith(RobolectricTestRunner::class)
class StickerTouchTest {
    private val view = StickerView(RuntimeEnvironment.getApplication())
    private val sticker = DrawableSticker(ShapeDrawable().apply { intrinsicWidth = 100; intrinsicHeight = 100 })

    @Before
    fun addSticker() {
        view.layout(0, 0, 400, 400)
        view.addSticker(sticker)
    }

    private fun touch(action: Int, x: Float, y: Float, time: Long = 0) =
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))

    private fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    /**
     * toView maps a sticker-local point through the sticker's matrix: (0,0) is its top-left
     * corner, (100,100) its bottom-right.
     */
    private fun corner(x: Float, y: Float) = sticker.toView(x, y).toList()

    @Test
    fun dragMovesTheTouchedStickerAndATouchElsewhereLetsGo() {
        drag(200f, 200f, 230f, 260f)
        // A drag by (30, 60) moves the top-left corner from (150,150) to (180,210).
        assertEquals(listOf(180f, 210f), corner(0f, 0f))
        assertSame(sticker, view.handlingSticker)
        // A press at (20,20) misses the sticker, so no sticker is in hand and the drag after it
        // moves nothing.
        touch(MotionEvent.ACTION_DOWN, 20f, 20f)
        assertNull(view.handlingSticker)
        drag(20f, 20f, 60f, 60f)
        assertEquals(listOf(180f, 210f), corner(0f, 0f))
    }

    @Test
    fun cornerIconScalesAboutTheCentre() {
        // Dragging the bottom-right corner from (250,250) to (300,300) doubles its distance from
        // the centre (200,200), from 50√2 to 100√2, so the sticker scales by 2 to cover 100..300;
        // rounding absorbs float error.
        drag(250f, 250f, 300f, 300f)
        assertEquals(listOf(100f, 100f), corner(0f, 0f).map { Math.round(it).toFloat() })
        assertEquals(listOf(300f, 300f), corner(100f, 100f).map { Math.round(it).toFloat() })
    }

    @Test
    fun aDoubleTapOnATextStickerAsksToEditIt() {
        val edited = ArrayList<Any?>()
        // The proxy implements the listener, records the sticker passed to onTextStickerEdit and
        // returns null from every call.
        view.stickerListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StickerView.Listener::class.java)) { _, method, args ->
            if (method.name == "onTextStickerEdit") edited.add(args[0])
            null
        } as StickerView.Listener
        val text = StickerDrawable(RuntimeEnvironment.getApplication(), StickerItem("Hi", Color.WHITE, null))
        view.addSticker(text)
        text.matrix.setScale(100f / text.width, 100f / text.height) // 100 px at 0..100, whatever the text measures
        for (time in listOf(0L, 100L, 1000L)) {
            // Each tap's down and up share one time, so taps come at 0, 100 and 1000 ms; only the
            // first two pair, giving one edit call with the text sticker.
            touch(MotionEvent.ACTION_DOWN, 50f, 50f, time)
            touch(MotionEvent.ACTION_UP, 50f, 50f, time)
        }
        assertEquals(listOf<Any>(text), edited) // the third tap comes too late to pair with the second
    }

    @Test
    fun deleteIconRemovesTheStickerInHand() {
        // A tap 2 px off the sticker's top-left corner (150,150) hits the delete icon there,
        // removing the sticker and leaving none in hand.
        touch(MotionEvent.ACTION_DOWN, 152f, 148f)
        touch(MotionEvent.ACTION_UP, 152f, 148f)
        assertTrue(view.stickers.isEmpty())
        assertNull(view.handlingSticker)
    }
}
