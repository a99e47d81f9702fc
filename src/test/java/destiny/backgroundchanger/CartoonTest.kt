/*
 * Robolectric tests of CartoonActivity, the sketch screen. RecordingMediaProvider is registered
 * under the media store's authority, so every insert the app makes is kept and can be checked.
 * photo writes a blank image of a given size and format and hints that size for its Uri. open
 * starts the screen with the file's path and lets 300 ms pass. The tests cover saving and sharing
 * at the photo's size, scaling down to 1280, EXIF orientation, layout for wide and tall sketches,
 * and the back dialog.
 */
package destiny.backgroundchanger

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.exifinterface.media.ExifInterface
import destiny.backgroundchanger.Utils.activity.CartoonActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowPausedAsyncTask

/** The media store until the app registers its own: keeps what is inserted. */
class RecordingMediaProvider : ContentProvider() {
    val inserted = ArrayList<ContentValues>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The returned Uri carries the count as its id, so the first insert gives .../1.
        inserted.add(values!!)
        return ContentUris.withAppendedId(uri, inserted.size.toLong())
    }
    /**
     * Queries, updates, deletes and type lookups do nothing here; only inserts are recorded.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}

// Robolectric's MediaStore.getBitmap does not read the file: in LEGACY graphics it makes a bitmap of the
// size hinted for the file's Uri (on every platform, unlike the native mode's fixed 100x100).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class CartoonTest {
    private lateinit var media: RecordingMediaProvider

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // After this, the app's media-store insert lands in media, and the save test checks it.
        media = Robolectric.setupContentProvider(RecordingMediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /** A photo file as the gallery hands it over: a path to an image of the given size. */
    private fun photo(width: Int, height: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File {
        // Size and format go into the name, e.g. photo_120x80.png, so photos in different tests do
        // not share a file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo_${width}x$height.${format.name.lowercase()}")
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 100, it) }
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height)
        return file
    }

    /** Opens the screen as the gallery does (act "pencial") and lets the decode and the 300 ms viewport step run. */
    private fun open(file: File): CartoonActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CartoonActivity::class.java)
            .putExtra("orignalImage", file.path)
        val activity = Robolectric.buildActivity(CartoonActivity::class.java, intent).setup().get()
        shadowMainLooper().idleFor(Duration.ofMillis(300))
        return activity
    }

    @Test
    fun sketchIsSavedAsAPngOfThePhotosSizeAndShared() {
        val activity = open(photo(120, 80))
        assertEquals(View.VISIBLE, activity.photoEditorView!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.relative_layout_loading).visibility)
        // The colour seek bar starts at 100.
        assertEquals(100, activity.findViewById<SeekBar>(R.id.seekbar_color).progress)

        activity.findViewById<View>(R.id.card_views).performClick()
        shadowMainLooper().idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        val saved = File(started.getStringExtra("imagepath")!!)
        // The saved name is eight digits, an underscore, six digits and .png.
        assertTrue(saved.name.matches(Regex("\\d{8}_\\d{6}\\.png")))
        DataInputStream(saved.inputStream()).use {
            assertEquals(0x89504E47, it.readInt().toLong() and 0xFFFFFFFF) // PNG signature
            it.skipBytes(12) // rest of the signature, IHDR length and type
            // After the signature and the chunk header come width and height, which must be the
            // photo's 120 by 80: the sketch is saved at the photo's size, not at the view's.
            assertEquals(120, it.readInt())
            assertEquals(80, it.readInt())
        }
        // Exactly one media-store record is made, and it points at the saved file.
        assertEquals(saved.path, media.inserted.single().getAsString(MediaStore.Images.Media.DATA))
    }

    @Test
    fun largePhotoIsScaledToFit1280() {
        // A 2560x1920 photo is halved to 1280x960, so the longer side fits 1280 and the aspect
        // ratio is kept.
        val picture = open(photo(2560, 1920)).photoEditorView!!.currentBitmap
        assertEquals(1280, picture.width)
        assertEquals(960, picture.height)
    }

    @Test
    fun exifOrientationIsApplied() {
        val file = photo(120, 80, Bitmap.CompressFormat.JPEG)
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val picture = open(file).photoEditorView!!.currentBitmap
        // Width and height are swapped from 120x80, which shows the orientation tag was applied.
        assertEquals(80, picture.width)
        assertEquals(120, picture.height)
    }

    @Test
    fun wideSketchFillsTheWidthAndTallOneTheHeight() {
        val wide = open(photo(120, 80)).photoEditorView!!.layoutParams
        // A photo wider than tall fills the width and wraps its height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wide.width)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wide.height)

        val activity = open(photo(40, 400))
        val tall = activity.photoEditorView!!.layoutParams
        val wrapperHeight = activity.findViewById<RelativeLayout>(R.id.relative_layout_wrapper_photo).height
        assertTrue(wrapperHeight > 100)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tall.height)
        // A 40x400 photo fills the height, and its width follows the 1:10 ratio. For example, a
        // 1000 px wrapper gives 100 px, within 1 px for rounding.
        assertEquals(wrapperHeight / 10.0, tall.width.toDouble(), 1.0)
    }

    @Test
    fun backAsksFirstAndOnlyDiscardLeaves() {
        val activity = open(photo(120, 80))
        // Back only opens the dialog. Cancel keeps the screen, and only Discard finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewCancel).performClick()
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewDiscard).performClick()
        assertTrue(activity.isFinishing)
    }
}
