/*
 * Drives EditorActivity under Robolectric through its sticker, emoji, text and paint tools, on a
 * 120x80 PNG written to the cache directory before each test. open() writes the photo, gives
 * BitmapFactory its size, starts the activity with the gallery's extras and idles the main looper.
 * Every helper acts on a view and then calls settle(), so posted and delayed work has run before
 * the next assertion. tool() finds a tool in the tool adapter by its EditMode, tap() clicks a
 * RecyclerView item, and stroke() feeds a touch gesture straight to the drawing view. The first
 * test follows one edit from the first sticker to the shared file; the second tests only the paint
 * undo and redo history.
 */
package destiny.backgroundchanger

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import destiny.backgroundchanger.Utils.activity.EditorActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.DrawableSticker
import unnamed.EditMode
import unnamed.TextEditorFragment
import unnamed.StickerDrawable

/** The editor's stickers, text and paint brush, on a 120x80 photo opened as the gallery opens it. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class EditorStickerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in open() before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: EditorActivity

    @Before
    fun open() {
        // Runs each AsyncTask body at once on the calling thread, so background work the activity
        // starts is done before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val file = File(app.cacheDir, "photo.png")
        FileOutputStream(file).use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // In legacy graphics mode a decode of this URI reports 120x80 from these hints rather than
        // from the file's pixels.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), 120, 80)
        val intent = Intent(app, EditorActivity::class.java).putExtra("orignalImage", file.path).putExtra("act", "edit")
        // setup() takes the activity through create, start, resume and visible before get() hands
        // it back.
        activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        settle()
    }

    /**
     * Advances the paused main looper's clock by 400 ms and runs every message due in that window,
     * delayed ones included; a shorter window could leave timed UI updates pending.
     */
    private fun settle() = shadowMainLooper().idleFor(Duration.ofMillis(400))

    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first lays out the item; findViewHolderForAdapterPosition returns null for a
        // position that isn't laid out, and the !! then fails the test.
        list.scrollToPosition(position)
        settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    /**
     * indexOfFirst gives -1 when no tool item carries the mode, and tap() then fails on the
     * missing holder.
     */
    private fun tool(mode: EditMode) = tap(activity.toolList, activity.toolAdapter.items.indexOfFirst { it.data == mode })

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** Taps the first sticker of the pager's first page. */
    private fun pickSticker(pager: ViewPager) = tap(pager.getChildAt(0) as RecyclerView, 0)

    private fun stroke(fromX: Float, toX: Float) {
        // All three events share this timestamp. y stays at 20, so each stroke is a horizontal
        // line with a single move point.
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            activity.filterController.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
    }

    private fun paint() {
        tool(EditMode.DRAW)
        // The first item of the draw list is the one that switches the editor into PAINT; the
        // assertion stops later strokes going to another mode.
        tap(activity.drawList, 0)
        assertEquals(EditMode.PAINT, activity.currentMode)
    }

    @Test
    fun stickersEmojiAndTextInAFontGoOnThePhotoAndTheSavedPngIsShared() {
        // With the permission granted up front, the final save goes straight to sharing instead of
        // raising the permission request that EditorTest covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val stickers = activity.shotView.stickers
        tool(EditMode.EMOJI)
        tap(activity.emojiList, 0) // stickers: the general pager
        val tabs = activity.findViewById<RecyclerView>(R.id.recycler_tab_layout)
        // getChildAt counts laid-out children, so the first three tabs must all be on screen for
        // these labels to be read in order.
        assertEquals(listOf("Emoji", "Love", "Boom"), (0..2).map { (tabs.getChildAt(it) as TextView).text.toString() })
        pickSticker(activity.stickerPager)
        // single() also fails when the pick added no sticker or more than one.
        assertTrue(stickers.single() is DrawableSticker)
        click(R.id.image_view_save_sticker)
        assertTrue(stickers.isEmpty()) // drawn into the photo

        tool(EditMode.EMOJI)
        tap(activity.emojiList, 1) // emoji: the men pager
        // A pick hides the sticker lists and shows their add icons, which bring the lists back.
        assertEquals(View.VISIBLE, activity.addStickerMenIcon!!.visibility)
        click(R.id.imageViewAddStickerMen)
        pickSticker(activity.stickerMenPager)
        assertEquals(1, stickers.size)
        click(R.id.image_view_save_sticker_men)

        tool(EditMode.EMOJI)
        tap(activity.emojiList, 3) // beauty: the women pager
        assertEquals(View.VISIBLE, activity.constraintLayoutStickerWomen!!.visibility)
        pickSticker(activity.stickerWomenPager!!)
        assertEquals(1, stickers.size)
        click(R.id.image_view_save_sticker_women)

        tool(EditMode.TEXT)
        click(R.id.relative_layout_add_text)
        // The text editor is found by its fragment tag; requireView() throws if its view has not
        // been created yet.
        val editor = (activity.supportFragmentManager.findFragmentByTag("TextFragment") as TextEditorFragment).requireView()
        // Font 1 is picked here and checked against FONTS[1] once the text is done.
        tap(editor.findViewById(R.id.recycler_view_fonts), 1)
        editor.findViewById<EditText>(R.id.edit_text_input).setText("Hi")
        editor.findViewById<View>(R.id.text_view_done).performClick()
        settle()
        // Every earlier sticker was saved into the photo, so the new text is the only sticker
        // left.
        val text = stickers.single() as StickerDrawable
        assertEquals(listOf("Hi", TextEditorFragment.FONTS[1]), listOf(text.item.text, text.item.font))
        click(R.id.imageViewSaveText)

        paint()
        stroke(10f, 60f)
        // Undoing the only stroke leaves no paths; a second stroke is then the one saved into the
        // photo.
        click(R.id.image_view_undo)
        assertTrue(activity.filterController.drawingView.drawnPaths.isEmpty())
        stroke(20f, 70f)
        click(R.id.image_view_save_paint)

        click(R.id.text_view_save)
        // nextStartedActivity pops the next intent the activity started, here the one the save
        // sends to ShareActivity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        // The saved file must exist with some bytes at the path the share intent carries.
        assertTrue(File(started.getStringExtra("imagepath")!!).length() > 0)
    }

    @Test
    fun undoTakesBackTheLastStrokeAndRedoPutsItBackUntilANewStroke() {
        paint()
        val view = activity.filterController.drawingView
        stroke(10f, 60f)
        stroke(20f, 70f)
        // Destructuring needs at least two paths; fewer would throw before any undo.
        val (first, second) = view.drawnPaths.toList()
        click(R.id.image_view_undo)
        assertEquals(listOf(first), view.drawnPaths.toList())
        click(R.id.image_view_redo)
        assertEquals(listOf(first, second), view.drawnPaths.toList())
        // The first undo removes the second stroke and the next removes the first; the third finds
        // the history empty and changes nothing.
        click(R.id.image_view_undo)
        click(R.id.image_view_undo)
        click(R.id.image_view_undo) // nothing left to undo
        assertTrue(view.drawnPaths.isEmpty())
        stroke(30f, 80f)
        click(R.id.image_view_redo) // a new stroke ends the redo history
        // Only the new stroke remains: the redo did not bring back either stroke undone before it.
        assertEquals(1, view.drawnPaths.size)
    }
}
