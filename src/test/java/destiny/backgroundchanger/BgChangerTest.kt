/*
 * Robolectric tests of BgChangerActivity against a local content server that ContentServerRule
 * starts for each test. open writes a 120x90 photo, hints its size, starts the screen with the
 * photo's path and lets 300 ms of main-looper time pass. Volley and the downloads work on real
 * threads, so idleUntil polls the main looper until a condition holds. clickItem taps a row of the
 * background list. The tests cover loading the categories, downloading and applying a design,
 * saving for sharing, odd category answers and a failed request.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import destiny.backgroundchanger.Utils.activity.BgChangerActivity
import destiny.backgroundchanger.Utils.activity.CategoryListener
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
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
import unnamed.AdManager
import unnamed.BackgroundAdapter
import unnamed.DownloadRequest
import unnamed.PageListFragment

// MediaStore.getBitmap does not read the photo under Robolectric: in LEGACY graphics it makes a bitmap of
// the size hinted for the file's Uri, on every platform.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class BgChangerTest {
    @get:Rule
    val contentServer = ContentServerRule()

    @Before
    fun setUp() {
        // The background part of each AsyncTask runs at once on the calling thread, but its result
        // still goes through the main looper, which is why the main looper is idled after the save
        // click.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // themeName is static, so it is set here to stop a value from an earlier test carrying
        // over.
        PageListFragment.themeName = "Neon"
    }

    /** Opens the screen as the gallery does (act "bg") on a 120x90 photo. */
    private fun open(): BgChangerActivity {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "bg_photo.png")
        FileOutputStream(photo).use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Without this hint the bitmap made for the Uri would not be 120x90, and the
        // segmentedBitmap width check depends on that size.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(photo), 120, 90)
        val intent = Intent(RuntimeEnvironment.getApplication(), BgChangerActivity::class.java)
            .putExtra("orignalImage", photo.path)
        val activity = Robolectric.buildActivity(BgChangerActivity::class.java, intent).setup().get()
        // The 300 ms of looper time lets steps that were posted with a delay during setup run
        // before the test looks at the screen.
        shadowMainLooper().idleFor(Duration.ofMillis(300))
        return activity
    }

    /** Volley and the downloads answer on their own threads and deliver on the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // The wait is capped at 10 s of wall-clock time. Each pass delivers what other threads
        // have posted, then sleeps so they can progress. On timeout it returns silently and the
        // next assertion fails instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowMainLooper().idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // A last idle delivers anything posted during the final sleep.
        shadowMainLooper().idleFor(Duration.ofMillis(20))
    }

    private fun clickItem(activity: BgChangerActivity, position: Int) {
        val list = activity.recyclerView!!
        // Scrolling first makes sure a holder is laid out for the position; for a row that is not
        // laid out, findViewHolderForAdapterPosition returns null, and the !! turns that into an
        // exception.
        list.scrollToPosition(position)
        shadowMainLooper().idleFor(Duration.ofMillis(20))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** A PNG's width, from its header. */
    private fun pngWidth(png: File): Int = DataInputStream(png.inputStream()).use { it.skipBytes(16); it.readInt() }

    @Test
    fun downloadsThePickedBackgroundShowsItBehindThePersonAndSavesForSharing() {
        val activity = open()
        idleUntil { activity.backgroundAdapter != null }
        // Two categories on the server: Nature (designs 1, 2) and City (design 3), in one list.
        assertEquals(listOf("1", "2", "3"), activity.backgrounds.map { it!!.id })
        assertEquals(listOf("Nature", "Nature", "City"), activity.backgrounds.map { it!!.category })
        // The cut-out keeps the photo's 120 px width.
        assertEquals(120, activity.segmentedBitmap!!.width)

        // The first tap downloads the design into its category's folder.
        clickItem(activity, 2)
        val downloaded = File(activity.filesDir, "BG/City/3/3.png")
        idleUntil { !activity.backgroundAdapter!!.downloading }
        // The bytes must be exactly the ones the server holds for that design.
        assertArrayEquals(File("stubs/contentserver/data/backgrounds/2-City/3.png").readBytes(), downloaded.readBytes())

        // The next tap puts it behind the person.
        clickItem(activity, 2)
        shadowMainLooper().idle()
        val shown = (activity.backImageView!!.drawable as BitmapDrawable).bitmap
        assertEquals(72, shown.width)
        assertEquals(128, shown.height)
        // The sampled pixel (36, 64) is the centre of the 72 by 128 bitmap.
        assertEquals(Color.rgb(0x75, 0x75, 0x75), shown.getPixel(36, 64))
        assertEquals(View.VISIBLE, activity.backImageView!!.visibility)
        assertEquals(View.VISIBLE, activity.maskImageView!!.visibility)
        assertEquals(View.GONE, activity.secondaryHoverImage!!.visibility)

        // card_views runs ViewsCardClickListener, which turns loading on and executes
        // SaveImageTask; the idle delivers its result, and the share screen is started after that.
        activity.findViewById<View>(R.id.card_views).performClick()
        shadowMainLooper().idle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val saved = File(share.getStringExtra("imagepath")!!)
        assertArrayEquals(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10), saved.readBytes().copyOf(8))
        // pngWidth skips 16 bytes and reads a big-endian int. That int must equal photoWrapper's
        // laid-out width, which ties the save to the view's size rather than to the 120 px photo.
        assertEquals(activity.photoWrapper!!.width, pngWidth(saved))
    }

    @Test
    fun noDesignIsMarkedBeforeATapAndADownloadsProgressShowsOnItsRow() {
        val activity = open()
        idleUntil { activity.backgroundAdapter != null }
        val adapter = activity.backgroundAdapter!!
        // The list shows designs 1 and 2; 2 is the row bound last.
        val rows = { (0..1).map { activity.recyclerView!!.findViewHolderForAdapterPosition(it) as BackgroundAdapter.BackgroundViewHolder } }
        // Before any tap, no row shows its hover mark.
        assertEquals(List(2) { View.GONE }, rows().map { it.hoverImage.visibility })
        // As a tap on design 1 leaves the list: it picked and downloading, every row bound again
        adapter.selectedPosition = 0
        adapter.downloading = true
        adapter.notifyDataSetChanged()
        shadowMainLooper().idle()
        adapter.downloadCallback.onProgress(DownloadRequest(Uri.EMPTY), 100, 40, 40)
        // Progress of 40.0 on row 0 and 0.0 on row 1 shows the callback only updates the row at
        // selectedPosition.
        assertEquals(listOf(40.0, 0.0), rows().map { it.progressIndicator.progress })
    }

    @Test
    fun aCategoryWithoutDesignsAddsNothing() {
        // With the server gone, no real answer can reach the list, so only the JSON passed below
        // is parsed.
        contentServer.stop()
        val activity = open()
        CategoryListener(activity).onResponse(
            """{"data":[{"c_id":"1","category":"Empty","design":[]},
               {"c_id":"2","category":"City","design":[{"id":"3","c_id":"2","thumb":"http://127.0.0.1/3.png"}]}]}"""
        )
        // The empty design array contributes no entries, and City's design keeps its category and
        // thumb.
        assertEquals(listOf("3"), activity.backgrounds.map { it!!.id })
        assertEquals("City", activity.backgrounds[0]!!.category)
        assertEquals("http://127.0.0.1/3.png", activity.backgrounds[0]!!.thumb)
        assertEquals(1, activity.backgroundAdapter!!.itemCount)
    }

    @Test
    fun aMalformedAnswerLeavesTheListUnattached() {
        contentServer.stop()
        val activity = open()
        // A body that is not JSON adds nothing and does not throw out of onResponse.
        CategoryListener(activity).onResponse("<html>not json</html>")
        assertTrue(activity.backgrounds.isEmpty())
        // A design without c_id stops the parse: what came before it stays, no list is shown.
        CategoryListener(activity).onResponse(
            """{"data":[{"c_id":"2","category":"City","design":[{"id":"3","c_id":"2","thumb":"t3"},{"id":"4","thumb":"t4"}]}]}"""
        )
        assertEquals(listOf("3"), activity.backgrounds.map { it!!.id })
        // Design 3, parsed before the failure, stays in backgrounds, but the parse never gets as
        // far as creating an adapter.
        assertNull(activity.backgroundAdapter)
        assertNull(activity.recyclerView!!.adapter)
    }

    @Test
    fun aFailedCategoryRequestLeavesTheScreenWithoutBackgroundsAndNoneStillWorks() {
        // The server answers, but not at this address (404): Volley hands that to the error listener, which ignores it.
        AdManager.categoryUrl = AdManager.serverUrl + "/files/no-such-category-list"
        try {
            val activity = open()
            val deadline = System.currentTimeMillis() + 500
            // Nothing signals the failure, so the test simply lets 500 ms of real time pass with
            // the looper turning.
            idleUntil { System.currentTimeMillis() > deadline }
            assertTrue(activity.backgrounds.isEmpty())
            assertNull(activity.backgroundAdapter)
            assertFalse(activity.isFinishing)
            // Choosing no background still works without a list: the back image is hidden and the
            // hover mark is shown.
            activity.findViewById<View>(R.id.card_none).performClick()
            assertEquals(View.INVISIBLE, activity.backImageView!!.visibility)
            assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.img_views_hover).visibility)
        } finally {
            // Setting the server address again in finally means it happens even when an assertion
            // fails.
            AdManager.INSTANCE.setServerUrl(AdManager.serverUrl)
        }
    }
}
