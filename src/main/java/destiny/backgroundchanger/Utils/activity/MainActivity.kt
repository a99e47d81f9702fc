/*
 * Builds the launcher screen. It starts an update check that may show an update dialog, sets up a
 * carousel ViewPager and the tool buttons, and picks the main page or a second layout from network
 * and storage-permission state. When offline it shows a non-cancelable dialog and registers
 * NetworkReceiver, whose onReceive makes the same layout choice once connected, attaches the
 * banner and reads a config node. The banner view is kept in AdManager, so loadBannerAd, called
 * from onResume and on reconnection, either creates it or moves the existing one into this
 * screen's bottom layout.
 */
package destiny.backgroundchanger.Utils.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.firebase.analytics.FirebaseAnalytics

import destiny.backgroundchanger.R

import unnamed.AdError
import unnamed.AdManager
import unnamed.AdSize
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.AdListenerBase
import unnamed.CarouselPagerAdapter
import unnamed.UpdateChecker
import unnamed.UpdateInfo
import unnamed.UpdateError
import unnamed.UpdateTask
import unnamed.UpdateTaskCallback
import unnamed.FirebaseDatabase
import unnamed.MotionClickListener
import unnamed.AdsClickListener
import unnamed.CreationClickListener
import unnamed.DrawerClickListener
import unnamed.CutoutClickListener
import unnamed.EditClickListener
import unnamed.UpdateClickListener
import unnamed.LaterClickListener
import unnamed.ConnectClickListener
import unnamed.MainConfigListener
import unnamed.CgeUtils

/**
 * Hosts a paged carousel, watches connectivity, and shows or reloads a bottom banner held in
 * AdManager, which outlives this activity.
 */
class MainActivity : BaseActivity() {
    companion object {
        /** Read by the rate dialog's RateAppClickListener. */
        @JvmField
        var initialValue = 0
    }

    var adsImage: ImageView? = null
    var creationImage: ImageView? = null
    var mainPager: ViewPager? = null
    var prefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null
    var pagerAdapter: CarouselPagerAdapter? = null
    var noInternetDialog: Dialog? = null
    var networkReceiver: NetworkReceiver? = null
    var fragmentLayout: RelativeLayout? = null
    var mainPageLayout: RelativeLayout? = null
    var cutoutImage: ImageView? = null
    var motionImage: ImageView? = null
    var editImage: ImageView? = null
    var drawerImage: ImageView? = null
    var defaultPageCount = 6
    /**
     * Index the carousel opens on in onCreate; 1 is the second page, not the first.
     */
    var startPage = 1
    /**
     * Checks both storage permissions through PackageManager.checkPermission and returns false if
     * either is not granted, e.g. read granted but write denied gives false.
     */
    fun isStoragePermissionGiven(): Boolean {
        var ret = true
        val pm = packageManager
        val readPermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, packageName)
        val writePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName)
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            ret = false
        }
        return ret
    }

    /**
     * True only when there is an active network and it reports itself connected; a null
     * activeNetworkInfo gives false.
     */
    fun isNetworkConnected(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Opens the private "GoogleAds" preferences and keeps one editor in prefsEditor; nothing
        // is written or committed here.
        prefs = getSharedPreferences("GoogleAds", Context.MODE_PRIVATE)
        prefsEditor = prefs!!.edit()

        val updateChecker = UpdateChecker(this)
        // The update dialog appears only when the check reports a newer version; onError is empty,
        // so a failed check shows nothing.
        updateChecker.listener = object : UpdateChecker.UpdateListener {
            override fun onUpdateResult(result: UpdateInfo, hasNewVersion: Boolean) {
                if (hasNewVersion) {
                    val updateDialog = Dialog(this@MainActivity)
                    val inflater = LayoutInflater.from(this@MainActivity)
                    val view = inflater.inflate(R.layout.dialog_update, null)
                    val updateLayout = view.findViewById<RelativeLayout>(R.id.relative_update)
                    val later = view.findViewById<RelativeLayout>(R.id.relative_later)
                    updateDialog.setContentView(view)
                    updateDialog.show()
                    val window = updateDialog.window
                    // Background colour comes from R.color.tr; the !! assumes the dialog has a
                    // window.
                    window!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.tr)))
                    later.setOnClickListener(LaterClickListener(updateDialog))
                    updateLayout.setOnClickListener(UpdateClickListener(updateDialog, this@MainActivity))
                }
            }

            override fun onError(info: UpdateError) {}
        }

        // The task gets the checker's context and a callback wrapping the checker, and is stored
        // on updateChecker before execute() starts it.
        val updateTask = UpdateTask(updateChecker.context, true, 1,
                null,
                UpdateTaskCallback(updateChecker))
        updateChecker.task = updateTask
        updateTask.execute()

        creationImage = findViewById(R.id.img_creation)
        adsImage = findViewById(R.id.img_ads)
        mainPager = findViewById(R.id.viewpager_item)
        drawerImage = findViewById(R.id.img_drawer)
        fragmentLayout = findViewById(R.id.relative_fragment)
        mainPageLayout = findViewById(R.id.relative_main_page)
        cutoutImage = findViewById(R.id.img_cutout)
        motionImage = findViewById(R.id.img_motion)
        editImage = findViewById(R.id.img_edit)

        // Online, the storage permission decides which layout shows: granted shows the main page,
        // otherwise the fragment layout. Offline, neither is touched here and NetworkReceiver
        // makes the same choice once a connection appears.
        if (isNetworkConnected(this)) {
            if (isStoragePermissionGiven()) {
                if (fragmentLayout != null) {
                    fragmentLayout!!.visibility = View.GONE
                }
                if (mainPageLayout != null) {
                    mainPageLayout!!.visibility = View.VISIBLE
                }
            } else {
                if (fragmentLayout != null) {
                    fragmentLayout!!.visibility = View.VISIBLE
                }
                if (mainPageLayout != null) {
                    mainPageLayout!!.visibility = View.GONE
                }
            }
        } else {
            noInternetDialog = Dialog(this)
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.dialog_intrenet, null)
            noInternetDialog!!.setContentView(view)
            // Non-cancelable, so back or an outside tap cannot close it; in this class only
            // NetworkReceiver's dismiss() does.
            noInternetDialog!!.setCancelable(false)
            // Connectivity is tested again because it may have returned since the first check. The
            // receiver is registered only while still offline, so networkReceiver stays null
            // otherwise and onDestroy then skips unregistering.
            if (!isNetworkConnected(this)) {
                try {
                    networkReceiver = NetworkReceiver()
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                    registerReceiver(networkReceiver, intentFilter)
                } catch (e: Exception) {
                }
            }
            // Looked up through the dialog after setContentView, so the inflated layout must
            // contain R.id.txt_coonect or the next line throws.
            val connect = noInternetDialog!!.findViewById<TextView>(R.id.txt_coonect)
            connect.setOnClickListener(ConnectClickListener(this, this))
            if (!isNetworkConnected(this)) {
                noInternetDialog!!.show()
            }
            val window = noInternetDialog!!.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Negative margin makes neighbouring pages overlap the current one
        val offset = -(metrics.widthPixels / 2.5 * 1.1).toInt()
        // Worked example: a 1080 px wide screen gives 1080 / 2.5 = 432, times 1.1 = 475.2,
        // truncated to 475, so pageMargin is -475 px.
        mainPager?.pageMargin=offset

        pagerAdapter = CarouselPagerAdapter(this, supportFragmentManager)
        mainPager?.adapter=pagerAdapter

        pagerAdapter?.notifyDataSetChanged()
        // The adapter itself is the page-change listener, so it sees every swipe; the !! relies on
        // it being assigned two lines above.
        mainPager?.addOnPageChangeListener(pagerAdapter!!)
        mainPager?.currentItem=startPage
        // Keeps up to 3 pages on each side of the current one alive, so the overlapping neighbours
        // stay built.
        mainPager?.offscreenPageLimit=3
        adsImage?.setOnClickListener(AdsClickListener(this))
        creationImage?.setOnClickListener(CreationClickListener(this))
        drawerImage?.setOnClickListener(DrawerClickListener(this))
        cutoutImage?.setOnClickListener(CutoutClickListener(this))
        motionImage?.setOnClickListener(MotionClickListener(this))
        editImage?.setOnClickListener(EditClickListener(this))

        // Only the interstitial is requested at creation; the banner is handled by loadBannerAd
        // from onResume, which runs after onCreate.
        AdManager.INSTANCE.loadInterstitial(this)
    }

    /**
     * Registered only when the screen opened offline, and it stays registered until onDestroy.
     * Every later Wi-Fi or connectivity broadcast received while connected therefore repeats the
     * layout choice, the banner attach and the database read.
     */
    inner class NetworkReceiver : BroadcastReceiver() {

        var isFirstReceive = true

        override fun onReceive(context: Context, intent: Intent) {
            if (isFirstReceive) {
                isFirstReceive = false
            }
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val cell = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // Needs Wi-Fi or mobile to be available and then the active network to be connected;
            // e.g. Wi-Fi available but not yet connected does nothing, and a later broadcast tries
            // again.
            if (wifi?.isAvailable == true || cell?.isAvailable == true) {
                if (isNetworkConnected(context)) {
                    noInternetDialog?.dismiss()
                    if (isStoragePermissionGiven()) {
                        if (fragmentLayout != null) {
                            fragmentLayout!!.visibility = View.GONE
                        }
                        if (mainPageLayout != null) {
                            mainPageLayout!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (fragmentLayout != null) {
                            fragmentLayout!!.visibility = View.VISIBLE
                        }
                        if (mainPageLayout != null) {
                            mainPageLayout!!.visibility = View.GONE
                        }
                    }
                    loadBannerAd()
                    FirebaseAnalytics.getInstance(this@MainActivity)
                    // Requests a single value event for the node GoogleAds/0/Background_Chnager/0,
                    // handled by MainConfigListener with this activity.
                    val database = FirebaseDatabase.getInstance().reference
                    database.child("GoogleAds").child("0").child("Background_Chnager").child("0")
                            .addListenerForSingleValueEvent(MainConfigListener(this@MainActivity))
                }
            }
        }
    }

    /**
     * Called from onResume and NetworkReceiver; whenever AdManager holds a banner view, the call
     * ends with it inside this screen's R.id.relative_bottom.
     */
    fun loadBannerAd() {
        val relativeBottom = findViewById<RelativeLayout>(R.id.relative_bottom)
        // A banner still loading is moved here like a loaded one; a new banner view is made only
        // when there is none, or the last one failed and was dropped.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            val adView = BannerAdView(this)
            // Stored in AdManager before loading, so later calls, including from a new instance of
            // this activity, reuse this view instead of requesting another.
            AdManager.bannerAdView = adView
            val adRequest = CgeUtils.buildAdRequest(adView, AdManager.bannerAdId)
            // Adaptive width is the screen width in dp, widthPixels / density; e.g. 1080 / 2.75 =
            // 392.7, truncated to 392.
            adView.setAdSize(AdSize.getAdaptiveSize(this, CgeUtils.getDisplayMetrics(windowManager.defaultDisplay).let { it.widthPixels / it.density }.toInt()))
            relativeBottom.addView(AdManager.bannerAdView)
            adView.loadAd(adRequest)
            adView.setAdListener(object : AdListenerBase() {
                // Only sets the flag; the view is already in the layout from the addView above.
                override fun onAdLoaded() {
                    AdManager.isBannerLoaded = true
                }

                override fun onAdFailedToLoad(error: AdError) {
                    AdManager.isBannerLoaded = false
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    AdManager.bannerAdView = null
                }
            })
        } else {
            if (AdManager.bannerAdView != null) {
                // A view can have only one parent and addView throws if it already has one, so the
                // banner is detached first; its old parent may be the bottom layout of an earlier
                // instance of this activity.
                if (AdManager.bannerAdView!!.parent != null) {
                    val parent = AdManager.bannerAdView!!.parent as ViewGroup
                    parent.removeView(AdManager.bannerAdView!!)
                }
                relativeBottom.addView(AdManager.bannerAdView)
            }
        }
    }

    /**
     * Back does not finish this activity directly; AdManager.showAdThenStartActivity is given the
     * exit intent to start.
     */
    override fun onBackPressed() {
        val exitIntent = Intent(this, ExitActivity::class.java)
        AdManager.INSTANCE.showAdThenStartActivity(true, this, exitIntent)
    }

    override fun onResume() {
        super.onResume()
        // Creates or re-attaches the banner each time the screen resumes, including the first
        // resume after onCreate.
        loadBannerAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver registered while offline goes with the screen, as its registration did.
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, e.g. if registerReceiver failed inside its own try; the catch absorbs
            // that.
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver)
            }
        } catch (e: Exception) {
        }
    }

}
