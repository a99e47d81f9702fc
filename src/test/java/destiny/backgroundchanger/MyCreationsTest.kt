/*
 * Saves bitmaps through ImageSaver and opens the my-creations screen to check three things: saved
 * images are listed newest first, one can be deleted from disk and from the media store through
 * its confirm dialog, and a tap hands the remaining one to the share screen.
 * CursorKeepingMediaStore subclasses the media provider and records every cursor its query
 * returns, so the second test can check that the screen closed each one.
 */
package destiny.backgroundchanger

import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import destiny.backgroundchanger.Utils.pojo.MediaBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.ImageSaver

/** The media store, keeping the cursors it hands out. */
class CursorKeepingMediaStore : MediaProvider() {
    /**
     * Every cursor returned by query, in call order; entries are never removed.
     */
    val cursors = ArrayList<Cursor>()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        super.query(uri, projection, selection, selectionArgs, sortOrder).also { cursors += it }
}

@RunWith(RobolectricTestRunner::class)
class MyCreationsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun save(name: String): File =
        ImageSaver.saveBitmap(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), name)

    /**
     * use closes the cursor; column 0 is DATA because that is the only column in the projection
     * passed below.
     */
    private fun paths(cursor: android.database.Cursor) = cursor.use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }

    @Test
    fun listsSavedImagesNewestFirstDeletesOneAndOpensTheOther() {
        val older = save("20260101_100000")
        // Waiting over a second gives the two saves different DATE_ADDED seconds; otherwise they
        // would tie and the order would not be defined.
        Thread.sleep(1100) // the store's dates are in seconds
        val newer = save("20260101_100001")

        val activity = Robolectric.buildActivity(PhotoMyCreationActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(newer.path, older.path), activity.mediaItems.map { (it as MediaBean).path })
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(2, grid.childCount)

        // Row 0 holds the newer image, so this deletes it once linear_delete in the confirm dialog
        // is clicked.
        grid.getChildAt(0).findViewById<View>(R.id.txt_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.linear_delete).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(newer.exists())
        assertFalse(dialog.isShowing)
        assertEquals(1, grid.childCount)
        // The store must have lost the deleted image's row as well, leaving only the older path.
        assertEquals(listOf(older.path), paths(app.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DATA), null, null, null)!!))

        grid.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        assertEquals(older.path, started.getStringExtra("imagepath"))
    }

    @Test
    fun theScreenClosesItsQuery() {
        save("20260101_100000")
        // setupContentProvider registers the recording subclass under the "media" authority, so
        // the screen's queries return cursors kept here.
        val store = Robolectric.setupContentProvider(CursorKeepingMediaStore::class.java, "media")
        Robolectric.buildActivity(PhotoMyCreationActivity::class.java).setup()
        // The non-empty check keeps all() from passing when no query ran at all.
        assertTrue(store.cursors.isNotEmpty() && store.cursors.all { it.isClosed })
    }
}
