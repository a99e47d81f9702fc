/*
 * Robolectric tests for the spiral background screen and for DesignPackAdapter's unzip, run
 * against ContentServerRule's server. The main test writes a 60x40 photo, opens
 * SpiralBackgroundActivity with its path in the "orignalImage" extra, and waits with idleUntil for
 * the server-fed pack list and background pager. It then checks the cut-out person and the tabs,
 * taps the first pack, waits until the adapter stops downloading, and checks the unzipped files,
 * both overlays and the save hand-off to ShareActivity. The unzip helper builds a zip from given
 * entries and calls the adapter's unzip directly, so entry order and paths can be tested without a
 * download.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import destiny.backgroundchanger.Utils.activity.ShareActivity
import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import unnamed.DesignPackAdapter
import unnamed.DesignGroup
import unnamed.ZipDownloadClickListener

@RunWith(RobolectricTestRunner::class)
class SpiralTest {
    @get:Rule
    val contentServer = ContentServerRule()

    /**
     * A getter rather than a stored value, so each read asks Robolectric for the current test's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Volley and the downloads answer on their own threads and deliver on the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // The wait gives up after 10 s of wall time without failing; an unmet condition then shows
        // up in the assertions that follow.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by 20 ms of virtual time and then sleeps 20 ms
            // of real time, so work on other threads can finish and its posted results get run;
            // this makes at most about 500 rounds.
            shadowMainLooper().idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Throws if the view is null or its drawable is not a BitmapDrawable, so a missing overlay
     * fails loudly.
     */
    private fun bitmapOf(view: ImageView?) = (view!!.drawable as BitmapDrawable).bitmap

    /** A pack's zip, holding these entries in order, unzipped as its download is, into Spiral/<pack>/Spiral<pack>. */
    private fun unzip(pack: String, vararg entries: Pair<String, ByteArray>): File {
        // For pack "x" the target is Spiral/x/Spiralx under filesDir, created before unzip writes
        // into it.
        val target = File(app.filesDir, "Spiral/$pack/Spiral$pack").apply { mkdirs() }
        val zip = File(app.cacheDir, "$pack.zip")
        // use closes the stream, which finishes the zip, before unzip reads it.
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for ((entry, bytes) in entries) {
                // Entries are written in the order given, so unzip meets them in that order.
                out.putNextEntry(ZipEntry(entry))
                out.write(bytes)
            }
        }
        // An adapter holding one pack named after the argument, with that pack selected at
        // position 0 before unzip runs.
        val adapter = DesignPackAdapter(app, arrayListOf(DesignGroup.DesignPack().apply { name = pack }), null)
        adapter.selectedPosition = 0
        adapter.unzip(zip, target)
        return target
    }

    @Test
    fun downloadsAPackPutsItsBackAndFrontAroundThePersonAndSavesForSharing() {
        // The gallery's photo (act "spiral"): a red person on a grey ground.
        val pixels = IntArray(60 * 40) { if (it % 60 in 20 until 40 && it / 60 in 10 until 30) Color.RED else Color.LTGRAY }
        val photo = File(app.cacheDir, "spiral_photo.png")
        FileOutputStream(photo).use { Bitmap.createBitmap(pixels, 60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, SpiralBackgroundActivity::class.java).putExtra("orignalImage", photo.path)
        val activity = Robolectric.buildActivity(SpiralBackgroundActivity::class.java, intent).setup().get()
        val packs = { activity.findViewById<View>(R.id.my_viewpager)?.findViewById<RecyclerView>(R.id.recycler_main) }
        idleUntil { packs()?.findViewHolderForAdapterPosition(0) != null && activity.findViewById<View>(R.id.my_viewpager_bg) != null }

        // The person is cut out and stands over the photo; the server's categories are the tabs.
        assertTrue(activity.hasMask)
        // (30,20) lies in the red square, which covers columns 20..39 and rows 10..29 of the
        // photo; (5,5) lies in the grey ground, which the cut-out leaves transparent.
        assertEquals(Color.RED, bitmapOf(activity.personImageView).getPixel(30, 20))
        assertEquals(Color.TRANSPARENT, bitmapOf(activity.personImageView).getPixel(5, 5))
        assertEquals("Nature", activity.findViewById<TabLayout>(R.id.my_tab_layout_bg).getTabAt(0)!!.text)
        assertEquals("Spiral", activity.findViewById<TabLayout>(R.id.my_tab_layout).getTabAt(0)!!.text)
        // Looks the first row up again on each call, since the row's view holder can change
        // between checks.
        val marked = { (packs()!!.findViewHolderForAdapterPosition(0) as DesignPackAdapter.ItemViewHolder).hoverView.visibility }
        assertEquals(View.GONE, marked()) // no pack is picked yet

        // Tapping pack 1 downloads its zip to Spiral/1/1.zip and unzips it there.
        packs()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits on the adapter's downloading flag, which covers both the zip download and the
        // unzip.
        idleUntil { !(packs()!!.adapter as DesignPackAdapter).downloading }
        assertTrue(File(activity.filesDir, "Spiral/1/1.zip").isFile)
        // The pack's files sit one folder below Spiral/1/Spiral1, in 1/, and are compared byte for
        // byte with the files the content server serves from its data folder.
        val unzipped = File(activity.filesDir, "Spiral/1/Spiral1/1")
        val served = File("stubs/contentserver/data/spiral/1-Spiral/1")
        assertArrayEquals(File(served, "back.png").readBytes(), File(unzipped, "back.png").readBytes())
        assertArrayEquals(File(served, "front.png").readBytes(), File(unzipped, "front.png").readBytes())
        // Fixed colour values read at (6,6) of each overlay's bitmap; together with the next
        // line's check, they show that both back and front images were loaded.
        assertEquals(0xFF1E88E5.toInt(), bitmapOf(activity.backOverlay).getPixel(6, 6))
        assertEquals(0xFFFB8C00.toInt(), bitmapOf(activity.frontOverlay).getPixel(6, 6))
        assertEquals(View.VISIBLE, marked())

        activity.findViewById<View>(R.id.spiral_save).performClick()
        // Runs what the save posted to the main looper, so the ShareActivity intent has been
        // started before it is read.
        shadowMainLooper().idle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val saved = File(share.getStringExtra("imagepath")!!)
        // The saved file's first eight bytes must equal this fixed header.
        assertArrayEquals(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10), saved.readBytes().copyOf(8))
    }

    @Test
    fun unzipRefusesAnEntryThatLeavesTheTargetFolderAndStopsThere() {
        // The entries are a folder x/, a file in it, a path climbing out of the target, and one
        // more file; unzip must throw on the third.
        assertThrows(IOException::class.java) {
            unzip("x", "x/" to byteArrayOf(), "x/back.png" to byteArrayOf(1), "../../evil.png" to byteArrayOf(2), "x/front.png" to byteArrayOf(3))
        }
        // "../../evil.png" from Spiral/x/Spiralx would resolve to Spiral/evil.png, so that file
        // must not exist; the entry before it was written and the one after it never was.
        val target = File(app.filesDir, "Spiral/x/Spiralx")
        assertArrayEquals(byteArrayOf(1), File(target, "x/back.png").readBytes())
        assertFalse(File(app.filesDir, "Spiral/evil.png").exists())
        assertFalse(File(target, "x/front.png").exists())
    }

    /**
     * The zip opens with a file rather than a folder entry, so unzip has to create z/ itself for
     * the first file to land.
     */
    @Test
    fun unzipKeepsAZipsFirstFileToo() {
        // No folder entry before the files
        val target = unzip("z", "z/back.png" to byteArrayOf(1), "z/front.png" to byteArrayOf(3))
        assertArrayEquals(byteArrayOf(1), File(target, "z/back.png").readBytes())
        assertArrayEquals(byteArrayOf(3), File(target, "z/front.png").readBytes())
    }

    @Test
    fun aDownloadedPackWithATagShowsTheColourBar() {
        val photo = File(app.cacheDir, "spiral_photo.png")
        // A blank photo is enough here, since only the colour bar is checked.
        FileOutputStream(photo).use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, SpiralBackgroundActivity::class.java).putExtra("orignalImage", photo.path)
        val activity = Robolectric.buildActivity(SpiralBackgroundActivity::class.java, intent).setup().get()
        // Spiral/7 exists before the click, the on-disk state of a downloaded pack 7.
        File(activity.filesDir, "Spiral/7").mkdirs()
        // The adapter is built on this activity, whose colour bar the assertions read; the pack
        // carries a tag, which the test name ties to the colour bar showing.
        val adapter = DesignPackAdapter(activity, arrayListOf(DesignGroup.DesignPack().apply { name = "7"; tag = "Neon" }), null)
        ZipDownloadClickListener(adapter, 0).onClick(View(activity))
        assertEquals(View.VISIBLE, activity.colorSeekBar!!.visibility)
        // Besides being shown, the bar's progress is set to 1.
        assertEquals(1, activity.colorSeekBar!!.progress)
    }
}
