/*
 * Runs the more-apps screen against the local content server rule. It checks that fetched apps
 * fill a paging header and a list, that taps open store links, and that the fetched list stays
 * cached in AdManager.appList. @Before clears that static so each test starts with nothing
 * fetched. Volley replies on worker threads and delivers on the main looper, so idleUntil
 * alternates idling the looper and sleeping until a condition holds or ten seconds pass.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.Utils.activity.MoreAppsActivity
import destiny.backgroundchanger.Utils.view.AutoScrollViewPager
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
import org.robolectric.shadows.ShadowLooper
import unnamed.AdManager

@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {
    @get:Rule
    val contentServer = ContentServerRule()

    @Before
    fun noListFetchedYet() {
        // The list lives in a static that survives across tests; clearing it forces a fresh fetch
        // on the next open.
        AdManager.appList = null
    }

    private fun open(): MoreAppsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreAppsActivity::class.java)
        return Robolectric.buildActivity(MoreAppsActivity::class.java, intent).setup().get()
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline turns a stuck fetch into a failed assertion instead of a hang; the loop
        // exits as soon as done() is true.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // One final idle processes a delivery posted just before the loop ended.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first walk that collects the text of every txt_app_name view in child order.
     */
    private fun names(view: View): List<String> = when {
        view.id == R.id.txt_app_name -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheServersAppsInThePagerAndTheListAndOpensTheirLinks() {
        val activity = open()
        idleUntil { AdManager.appList!!.isNotEmpty() }
        val pager = activity.findViewById<AutoScrollViewPager>(R.id.viewpager)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Six apps on the server: the first four are pages, the rest are rows.
        assertEquals(4, pager.adapter!!.count)
        assertTrue(names(pager).contains("Photo Frames"))
        // ViewPager keeps only pages near the current one attached, so the test moves to page 3
        // and idles before looking for its name.
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        assertTrue(names(pager).contains("Neon Text"))
        assertEquals(listOf("Blur Background", "Mirror Photo"), names(list))

        list.getChildAt(1).performClick()
        assertEquals("market://details?id=example.mirrorphoto", shadowOf(activity).nextStartedActivity.dataString)
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        // The page is found by its name, because the order of the pager's children need not match
        // the page index.
        pager.getChildAt((0 until pager.childCount).first { names(pager.getChildAt(it)) == listOf("Sticker Studio") }).performClick()
        assertEquals("market://details?id=example.stickerstudio", shadowOf(activity).nextStartedActivity.dataString)

        // The fetched list is kept: the screen opens again with the server gone.
        contentServer.stop()
        // The screen opens again with the server stopped and still shows four pages, because
        // appList was not cleared between the two opens.
        assertEquals(4, open().findViewById<AutoScrollViewPager>(R.id.viewpager).adapter!!.count)
    }

    @Test
    fun withTheServerStoppedTheScreenOpensWithoutAppsAndBackCloses() {
        contentServer.stop()
        val activity = open()
        // The failed request gets half a second to report back before the checks.
        val deadline = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > deadline }
        assertTrue(AdManager.appList!!.isEmpty())
        // With an empty list, neither the pager nor the list gets an adapter.
        assertNull(activity.findViewById<AutoScrollViewPager>(R.id.viewpager).adapter)
        assertNull(activity.findViewById<RecyclerView>(R.id.recycler_view).adapter)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
