/*
 * Seeds the Robolectric media store with photo files in named folders, opens the gallery screen
 * with an "act" extra and checks album grouping, ordering, the selection limit and which screen
 * each mode starts. @Before makes AsyncTasks run inline, so the screen's media queries finish
 * during setup. open then idles the main looper so posted results reach the RecyclerViews. photo
 * writes a one-byte file whose parent folder name becomes the album, and inserts a store row whose
 * DATA column points at it.
 */
package destiny.backgroundchanger

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.MediaView
import destiny.backgroundchanger.Utils.activity.CollageActivity
import destiny.backgroundchanger.Utils.activity.CutOutActivity
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import unnamed.AdManager

@RunWith(RobolectricTestRunner::class)
class ImageGalleryTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun runQueriesAtOnce() {
        // Each AsyncTask's background work runs on the calling thread; without this, queries would
        // still be pending when the assertions run.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    /** A photo file in folder, registered with the media store, added and modified at time (seconds). */
    private fun photo(folder: String, name: String, time: Long): String {
        // mkdirs creates the folder level so "$folder/$name" can be written; one byte is enough
        // for the file to exist.
        val file = File(tmp.root, "$folder/$name").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DATA, file.path); put(Media.TITLE, name); put(Media.MIME_TYPE, "image/png")
            // Both dates are the same number of seconds; the grid order checked below is newest
            // first by these values.
            put(Media.DATE_ADDED, time); put(Media.DATE_MODIFIED, time)
        })
        return file.path
    }

    private fun open(act: String): ImageGalleryActivity {
        val intent = Intent(app, ImageGalleryActivity::class.java).putExtra("act", act)
        // Idling after setup binds the results that the query tasks posted before any test reads
        // the lists.
        return Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Only attached child views are listed, so the counts below rely on every item having been
     * laid out.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheAlbumsShowsOneAndOpensCutOutWithTheTappedPhoto() {
        val a = photo("Holidays", "a.png", 100)
        val b = photo("Holidays", "b.png", 200)
        photo("Camera", "c.png", 300)
        val activity = open("cutout")
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview_sub)
        // With no album chosen, all three photos are shown.
        assertEquals(3, grid.childCount)

        activity.findViewById<View>(R.id.linear_folder_click).performClick()
        ShadowLooper.idleMainLooper()
        val albums = activity.findViewById<RecyclerView>(R.id.recyclerview_main)
        // An "All Images" row covering every photo comes first, then one row per folder with its
        // count; each entry is name and count joined by one space.
        assertEquals(
            listOf("All Images 3 Images", "Camera 1 Images", "Holidays 2 Images"),
            albums.rows().map { it.text(R.id.txt_album_name) + " " + it.text(R.id.txt_album_count) })

        // Index 2 is the Holidays row in the list just checked.
        albums.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Holidays", activity.window.decorView.text(R.id.txt_app_name))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rel_cat).visibility)
        // Newest first: b (time 200) comes before a (time 100).
        assertEquals(listOf(b, a), activity.mediaList.map { it.path })
        assertEquals(2, grid.childCount)

        // Child 1 is a, the older photo; its path must arrive under the extra key "orignalImage",
        // spelled as the screen reads it.
        grid.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CutOutActivity::class.java.name, started.component!!.className)
        assertEquals(a, started.getStringExtra("orignalImage"))
    }

    @Test
    fun collageTakesUpToNinePhotosAndNextHandsThemOn() {
        val paths = listOf(photo("Holidays", "a.png", 300), photo("Holidays", "b.png", 200), photo("Camera", "c.png", 100))
        val activity = open("collage")
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview_sub)
        // Ten clicks cycle through the three cells; the tenth is expected to be refused, because
        // the limit is nine and the same photo may be picked again.
        repeat(10) { grid.getChildAt(it % 3).performClick() }
        ShadowLooper.idleMainLooper()

        assertNull(shadowOf(activity).nextStartedActivity)
        // The grid order is a (300), b (200), c (100), which matches paths, so click i selects
        // paths[i % 3].
        assertEquals(List(9) { paths[it % 3] }, activity.selectList)
        assertEquals("(9/9)", activity.window.decorView.text(R.id.txt_set))
        assertEquals(app.getString(R.string.gallery_max_images), ShadowToast.getTextOfLatestToast())
        // The strip at recyclerview_hp shows one item per selected photo.
        assertEquals(9, activity.findViewById<RecyclerView>(R.id.recyclerview_hp).adapter!!.itemCount)

        // In collage mode a selection starts nothing by itself; only Next hands the list on.
        activity.findViewById<View>(R.id.next).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CollageActivity::class.java.name, started.component!!.className)
        // The whole selection travels as one Serializable extra, in click order.
        assertEquals(List(9) { paths[it % 3] }, started.getSerializableExtra("orignalImage"))
    }

    @Test
    fun theCachedNativeAdShowsItsMedia() {
        AdManager.nativeAdLarge = TestNativeAd
        try {
            val slot = open("cutout").findViewById<View>(R.id.relative_view_ads)
            assertEquals("media", slot.findViewById<MediaView>(R.id.ad_media).mediaContent)
        } finally {
            // Cleared in finally so the cached ad does not leak into other tests.
            AdManager.nativeAdLarge = null
        }
    }
}
