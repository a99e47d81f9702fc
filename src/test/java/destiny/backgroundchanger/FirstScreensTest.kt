/*
 * Drives the share, settings and exit screens under Robolectric and checks what each click
 * produces: started intents, toasts, media-scanner paths and ad slot children. savedImage writes a
 * real 8 x 8 PNG into the app's files dir, so the share screen has a path to show and to hand to
 * the scanner. The last test puts TestNativeAd into the shared static AdManager.nativeAdLarge and
 * clears it in finally. The field outlives a single test, and a leftover ad would break the
 * empty-slot check in the exit test.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import destiny.backgroundchanger.Utils.activity.ExitActivity
import destiny.backgroundchanger.Utils.activity.SettingActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import unnamed.AdManager
import unnamed.NativeAd

/** A native ad as the ads SDK hands one over (the stand-in never loads one). */
object TestNativeAd : NativeAd() {
    /**
     * A marker value the tests read back from the MediaView to prove the ad was bound; icon, price
     * and store return null, so binding has to cope with those parts missing.
     */
    override fun getMediaContent() = "media"
    override fun getHeadline() = "Headline"
    override fun getBody() = "Body"
    override fun getCallToAction() = "Install"
    override fun getIcon(): Image? = null
    override fun getPrice(): String? = null
    override fun getStore(): String? = null
}

@RunWith(RobolectricTestRunner::class)
class FirstScreensTest {
    private fun savedImage(): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "shared.png")
        // The quality argument is ignored for lossless PNG; use closes the stream even when
        // compress throws.
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun shareShowsTheImageAndSharesIt() {
        val file = savedImage()
        // The share screen reads the path from "imagepath", and the test expects txt_name to show
        // it verbatim.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareActivity::class.java).putExtra("imagepath", file.path)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        assertEquals(file.path, activity.findViewById<TextView>(R.id.txt_name).text.toString())

        activity.findViewById<android.view.View>(R.id.linear_share).performClick()
        // nextStartedActivity removes the intent it returns, so each later call sees only intents
        // started by later clicks.
        val text = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, text.action)
        assertEquals("text/plain", text.type)

        activity.findViewById<android.view.View>(R.id.linear_fb).performClick()
        // No Facebook app is installed in the test package manager, so the screen is expected to
        // toast rather than start anything.
        assertEquals("Facebook Not Available", ShadowToast.getTextOfLatestToast())

        activity.findViewById<android.view.View>(R.id.linear_more).performClick()
        // The shadow records every path given to the media scanner, which is how the "more" click
        // is observed.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
    }

    @Test
    fun settingsShowsTheVersionSharesTheAppAndBackCloses() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The two spaces between VERSION and the number are part of the expected text.
        assertEquals("VERSION  1.11", activity.findViewById<TextView>(R.id.txt_number).text.toString())
        activity.findViewById<android.view.View>(R.id.lin_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent in EXTRA_INTENT; the !! fails the test if it is
        // absent.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        activity.findViewById<android.view.View>(R.id.lin_rate).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitNoReturnsYesClosesAndTheAdSlotStaysEmpty() {
        val controller = Robolectric.buildActivity(ExitActivity::class.java).setup()
        // Running posted work first means any ad load the screen schedules has had its chance;
        // with no cached ad the slot must still have zero children.
        ShadowLooper.idleMainLooper()
        assertEquals(0, controller.get().findViewById<RelativeLayout>(R.id.relative_view_ads).childCount)
        controller.get().findViewById<android.view.View>(R.id.btn_no).performClick()
        assertTrue(controller.get().isFinishing)
        // A fresh activity is needed because the first is already finishing after No.
        val other = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        other.findViewById<android.view.View>(R.id.btn_yes).performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun exitShowsTheCachedAdAndKeepsALoadedOne() {
        AdManager.nativeAdLarge = TestNativeAd
        try {
            val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
            val slot = exit.findViewById<RelativeLayout>(R.id.relative_view_ads)
            assertEquals("media", slot.findViewById<MediaView>(R.id.ad_media).mediaContent)
            // The ads SDK reports the load that filled the slot.
            ExitActivity.AdLoadCallback(slot, exit, exit).onAdLoaded()
            // Anything the callback posts runs here; the cache must keep the same ad and the slot
            // must still hold exactly one child, so no second ad view is added.
            ShadowLooper.idleMainLooper()
            assertSame(TestNativeAd, AdManager.nativeAdLarge)
            assertEquals(1, slot.childCount)
        } finally {
            // Cleared even when an assertion fails, so the static does not carry into other tests
            // in the same JVM.
            AdManager.nativeAdLarge = null
        }
    }
}
