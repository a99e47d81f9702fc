/*
 * Robolectric tests for the app's start: the launcher, the main menu and its permission, network,
 * update and banner handling. Before each test, AdManager's shared ad state is reset and both
 * storage permissions are granted, because that state would otherwise carry from one test to the
 * next. The launcher tests run SplashActivity until it starts the next screen and check what it
 * stored in the "GoogleAds" preferences and in AdManager. The rest build MainActivity and drive it
 * through clicks, fake permission results, network changes and a second content server that
 * reports a newer store version.
 */
package destiny.backgroundchanger

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import com.karumi.dexter.DexterActivity
import contentserver.ContentServer
import destiny.backgroundchanger.Utils.activity.ExitActivity
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity
import destiny.backgroundchanger.Utils.activity.MainActivity
import destiny.backgroundchanger.Utils.activity.MoreAppsActivity
import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity
import destiny.backgroundchanger.Utils.activity.SettingActivity
import destiny.backgroundchanger.Utils.activity.SplashActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.AdError
import unnamed.AdManager

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val contentServer = ContentServerRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file the launcher fills with ad settings; the tests read it and seed it.
     */
    private val prefs get() = app.getSharedPreferences("GoogleAds", Context.MODE_PRIVATE)
    /**
     * Granted before each test, denied in the permission test and answered there as denied on
     * Dexter's screen.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun freshAdState() {
        AdManager.hasAdId = false
        AdManager.adsEnabled = false
        // Resets each of the three ad ids through its setter.
        listOf(AdManager.INSTANCE::setSplashInterstitialAdId, AdManager.INSTANCE::setBannerAdId, AdManager.INSTANCE::setInterstitialAdId).forEach { it("") }
        AdManager.interstitialAd = null
        AdManager.isBannerLoaded = false
        shadowOf(app).grantPermissions(*storage)
    }

    /**
     * No active network is what the app reads as being offline.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Runs the launcher as the program starts it until it starts the next screen. */
    private fun runSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup().get()
        // Up to 2000 rounds of 10 ms of virtual main-looper time, 20 s in all; peek checks without
        // taking, so the intent is taken only once it is there.
        repeat(2000) {
            if (shadowOf(splash).peekNextStartedActivity() != null) return shadowOf(splash).nextStartedActivity
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
        fail("the splash never handed over")
        // fail already throws; this line gives the function an ending the compiler accepts, since
        // fail is declared as returning nothing.
        throw AssertionError()
    }

    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

    /** The update check answers from the content server's thread. */
    private fun idleFor(millis: Long) {
        val deadline = System.currentTimeMillis() + millis
        // Unlike idleUntil in the spiral test, this always runs the full time, so a reply that
        // comes late in the window is still delivered.
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun onlineTheSplashStoresTheRemoteAdSettingsAndOpensTheMainMenu() {
        val next = runSplash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // stubs/firebase/database.json, GoogleAds/0/Background_Chnager/0
        assertEquals("interstitial-splash", prefs.getString("Intrestitial_Splash", null))
        // The splash both saves the remote values to preferences and puts them into AdManager, as
        // the checks that follow show.
        assertEquals("banner", prefs.getString("Google_banner", null))
        assertEquals(30, prefs.getInt("Time_interval", 0))
        assertEquals("interstitial-splash", AdManager.splashInterstitialAdId)
        assertEquals("interstitial-all", AdManager.interstitialAdId)
        assertTrue(AdManager.adsEnabled)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.relative_main_page).visibility)
        // The pager has six pages and opens on page 1, not page 0.
        assertEquals(6, main.mainPager!!.adapter!!.count)
        assertEquals(1, main.mainPager!!.currentItem)
        // Half way from page 1 to page 2 both are at 0.9 of full size.
        main.pagerAdapter!!.onPageScrolled(1, 0.5f, 0)
        assertEquals(0.9f, main.pagerAdapter!!.getCarouselLayout(1).scaleX, 0.001f)
        assertEquals(0.9f, main.pagerAdapter!!.getCarouselLayout(2).scaleY, 0.001f)
    }

    @Test
    fun offlineTheSplashGoesOnWithTheCachedSettings() {
        // commit writes at once, so the splash reads these cached values; AdShow false must leave
        // ads off.
        prefs.edit().putString("Intrestitial_Splash", "cached-splash").putString("Google_banner", "cached-banner")
            .putInt("Time_interval", 12).putBoolean("AdShow", false).commit()
        offline()
        assertEquals(MainActivity::class.java.name, runSplash().component!!.className)
        assertEquals("cached-splash", AdManager.splashInterstitialAdId)
        assertEquals("cached-banner", AdManager.bannerAdId)
        assertEquals(12, AdManager.intervalSeconds)
        assertFalse(AdManager.adsEnabled)
        // Offline, the cached banner id stays in the preferences as it was.
        assertEquals("cached-banner", prefs.getString("Google_banner", null))
    }

    @Test
    fun eachMenuButtonStartsItsScreenAndBackGoesToTheExitScreen() {
        val main = openMain()
        // Each button with the screen it must start and its "act" extra; the last three screens
        // get no extra, so null is expected.
        val buttons = listOf(
            Triple(R.id.img_cutout, ImageGalleryActivity::class.java, "cutout"),
            Triple(R.id.img_motion, ImageGalleryActivity::class.java, "motion"),
            Triple(R.id.img_edit, ImageGalleryActivity::class.java, "edit"),
            Triple(R.id.img_creation, PhotoMyCreationActivity::class.java, null),
            Triple(R.id.img_ads, MoreAppsActivity::class.java, null),
            Triple(R.id.img_drawer, SettingActivity::class.java, null),
        )
        for ((id, screen, act) in buttons) {
            main.findViewById<View>(id).performClick()
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals(act, started.getStringExtra("act"))
        }
        // Back starts the exit screen but leaves the main activity open.
        main.onBackPressed()
        assertEquals(ExitActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(main.isFinishing)
    }

    @Test
    fun withStorageDeniedThePermissionPageShowsAndGrantingRevealsTheMainPage() {
        shadowOf(app).denyPermissions(*storage)
        // requestedPermissions and requestedPermissionsFlags are parallel arrays, so after storage
        // is filtered out of the first, the second is remade at the new length with all flags
        // zero.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.requestedPermissions = info.requestedPermissions!!.filter { it !in storage }.toTypedArray()
        info.requestedPermissionsFlags = IntArray(info.requestedPermissions!!.size)
        val main = openMain()
        // With storage denied, the permission page is shown in place of the main page.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.relative_fragment).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.relative_main_page).visibility)

        // Allow asks through Dexter's screen; the user denies: the dialog offers the app's settings.
        main.findViewById<View>(R.id.allow_button).performClick()
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        ShadowLooper.idleMainLooper()
        // Dexter's screen gets both storage permissions answered as denied; the idle after it runs
        // the app's response, which opens the dialog.
        dexter.onRequestPermissionsResult(42, storage, IntArray(2) { PackageManager.PERMISSION_DENIED })
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The grant button closes the dialog and opens this app's details page in the system
        // settings.
        dialog.findViewById<View>(R.id.txt_grant).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // Back from the settings with access granted: the check runs again and the main page shows.
        shadowOf(app).grantPermissions(*storage)
        // Calls the permission fragment's result method directly, standing for the return from the
        // settings screen, so the permission check runs again.
        main.supportFragmentManager.findFragmentById(R.id.fragment_permision)!!.onActivityResult(0, 0, null)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, main.findViewById<View>(R.id.relative_fragment).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.relative_main_page).visibility)
    }

    @Test
    fun theUpdateDialogShowsOnlyWhenTheStoreHasANewerVersion() {
        openMain()
        idleFor(1000)
        // The default content server reports no newer version, so no dialog appears within a
        // second.
        assertNull(ShadowDialog.getLatestDialog())

        contentServer.stop()
        val store = folder.newFolder("store")
        // The second server's store folder says version 1.1 for this package.
        store.resolve("destiny.backgroundchanger.properties").writeText("version=1.1\n")
        val newer = ContentServer(folder.root, 0).start()
        try {
            // Points AdManager at the new server before the main activity is built, so its update
            // check asks there.
            AdManager.INSTANCE.setServerUrl(newer.url())
            val main = openMain()
            idleFor(1000)
            val dialog = ShadowDialog.getLatestDialog()
            assertNotNull(dialog)
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.relative_update).performClick()
            assertFalse(dialog.isShowing)
            assertEquals("market://details?id=destiny.backgroundchanger", shadowOf(main).nextStartedActivity.dataString)
        } finally {
            // Stopped in finally so a failed check does not leave the server running.
            newer.stop()
        }
    }

    @Test
    fun offlineTheMenuAsksToConnectAndTheNetworkComingUpReadsTheConfig() {
        offline()
        val main = openMain()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The connect button opens the wireless settings.
        dialog.findViewById<View>(R.id.txt_coonect).performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).nextStartedActivity.action)

        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A connected mobile network is made the active one, and the connectivity broadcast tells
        // the registered receiver about it.
        val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile)
        shadowOf(cm).setActiveNetworkInfo(mobile)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.relative_main_page).visibility)
        // The receiver both closes the dialog and reads the ad config, which lands in the
        // preferences.
        assertEquals("interstitial-splash", prefs.getString("Intrestitial_Splash", null))
    }

    @Test
    fun offlineTheMenuLetsGoOfItsNetworkReceiverWhenClosed() {
        offline()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Taken while the activity is live, then compared by identity once it is destroyed.
        val receiver = controller.get().networkReceiver!!
        controller.pause().stop().destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver })
    }

    @Test
    fun aBannerStillLoadingIsShownOnceAndAFailedOneIsAskedForAgain() {
        // With no banner held, setup creates one, which the test keeps as first.
        AdManager.bannerAdView = null
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val bottom = controller.get().findViewById<RelativeLayout>(R.id.relative_bottom)
        val first = AdManager.bannerAdView!!
        controller.pause().resume()
        // A resume while that banner is still loading leaves exactly one view in the bottom bar.
        assertEquals(1, bottom.childCount)
        // Reports the first banner's load as failed; the next resume must replace it with a new
        // view rather than add one.
        first.adListener.onAdFailedToLoad(AdError(2, "no fill"))
        controller.pause().resume()
        assertEquals(1, bottom.childCount)
        assertNotSame(first, bottom.getChildAt(0))
    }
}
