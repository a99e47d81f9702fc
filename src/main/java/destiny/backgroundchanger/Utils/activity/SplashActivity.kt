/*
 * Shows a progress bar while cached ad ids and settings from the "GoogleAds" preferences are
 * pushed into AdManager, and when online asks Firebase Realtime Database once for the remote ad
 * config through ConfigListener. adTimer polls until AdManager.hasAdId is true, then starts
 * loading the splash interstitial, schedules ShowAdRunnable ten seconds later and hands over to
 * progressTimer. progressTimer advances the bar and, once isReady is true, either shows the loaded
 * interstitial or opens MainActivity. The timers run one after the other: adTimer cancels itself
 * in the same tick that starts progressTimer.
 */
package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.ProgressBar

import com.google.firebase.analytics.FirebaseAnalytics

import destiny.backgroundchanger.R

import unnamed.AdLoadCallback
import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.ConfigListener
import unnamed.ShowAdRunnable
import unnamed.AdRequest
import unnamed.FirebaseDatabase
import unnamed.InterstitialAd
import androidx.lifecycle.Lifecycle

class SplashActivity : BaseActivity() {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    /**
     * Read by progressTimer on every tick; this class never sets it to true, so leaving the splash
     * depends on it being set elsewhere.
     */
    var isReady = false
    lateinit var progressBar: ProgressBar
    /**
     * Stays null until adTimer sees an ad id; progressTimer treats null as no ad to show.
     */
    var interstitialAd: InterstitialAd? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_splesh)

        AdManager.adAllowed = true

        progressBar = findViewById(R.id.line_progress)

        sharedPreferences = getSharedPreferences("GoogleAds", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        // Values cached from an earlier run seed AdManager before any remote config answers; the
        // defaults are ads on and a 30-second interval.
        AdManager.adsEnabled = sharedPreferences.getBoolean("AdShow", true)
        AdManager.intervalSeconds = sharedPreferences.getInt("Time_interval", 30)

        var nativeSmallId = sharedPreferences.getString("Google_native_Small", "")
        // getString falls back to "" only when the key is missing.
        AdManager.INSTANCE.setNativeSmallAdId(nativeSmallId!!)

        var interstitialAllId = sharedPreferences.getString("Intrestitial_All", "")
        AdManager.INSTANCE.setInterstitialAdId(interstitialAllId!!)

        var interstitialSplashId = sharedPreferences.getString("Intrestitial_Splash", "")
        AdManager.INSTANCE.setSplashInterstitialAdId(interstitialSplashId!!)

        var bannerId = sharedPreferences.getString("Google_banner", "")
        AdManager.INSTANCE.setBannerAdId(bannerId!!)

        var nativeBigId = sharedPreferences.getString("Google_native_Big", "")
        AdManager.INSTANCE.setNativeAdId(nativeBigId!!)

        var openAdId = sharedPreferences.getString("Google_one_time_open_ads", "")
        AdManager.INSTANCE.setAppOpenAdId(openAdId!!)

        // An empty splash interstitial id means no ad can be loaded, so hasAdId stays false and
        // adTimer waits until the remote config has answered (ConfigListener sets it).
        if (AdManager.splashInterstitialAdId == "") {
            AdManager.hasAdId = false

        } else {
            AdManager.hasAdId = true
        }

        val connectivityManager =
                this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetworkInfo is null when no network is active, and that case takes the offline
        // branch.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            FirebaseAnalytics.getInstance(this)
            val database = FirebaseDatabase.getInstance().getReference()
            // A single read of the config node; adTimer is started right after without waiting for
            // the answer.
            database.child("GoogleAds").child("0").child("Background_Chnager").child("0")
                    .addListenerForSingleValueEvent(ConfigListener(this))
        }
        else {
            //offllne

            AdManager.adsEnabled = sharedPreferences.getBoolean("AdShow", true)
            AdManager.intervalSeconds = sharedPreferences.getInt("Time_interval", 30)

            var nativeSmallId = sharedPreferences.getString("Google_native_Small", "")
            AdManager.INSTANCE.setNativeSmallAdId(nativeSmallId!!)

            var interstitialAllId = sharedPreferences.getString("Intrestitial_All", "")
            AdManager.INSTANCE.setInterstitialAdId(interstitialAllId!!)

            var interstitialSplashId = sharedPreferences.getString("Intrestitial_Splash", "")
            AdManager.INSTANCE.setSplashInterstitialAdId(interstitialSplashId!!)

            var bannerId = sharedPreferences.getString("Google_banner", "")
            AdManager.INSTANCE.setBannerAdId(bannerId!!)

            var nativeBigId = sharedPreferences.getString("Google_native_Big", "")
            AdManager.INSTANCE.setNativeAdId(nativeBigId!!)

            var openAdId = sharedPreferences.getString("Google_one_time_open_ads", "")
            AdManager.INSTANCE.setAppOpenAdId(openAdId!!)

            // Offline no config can arrive, so hasAdId is forced true and adTimer goes ahead even
            // when the cached splash id is empty.
            AdManager.hasAdId = true
        }
        // Started only after every AdManager id is set, since its first tick may already read
        // splashInterstitialAdId.
        adTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timers go with the screen, so a closed splash never starts MainActivity.
        adTimer.cancel()
        progressTimer.cancel()
    }

    private var progress = 0
    /**
     * Ticks nominally every 10 ms for up to 300 s and does nothing until hasAdId is true; onFinish
     * is empty, so if that never happens the splash stays where it is.
     */
    var adTimer: CountDownTimer = object : CountDownTimer(300000, 10) {
        override fun onTick(millisUntilFinished: Long) {
            if (AdManager.hasAdId) {
                try {
                    // Stores 100 under "mytime" in a second preferences file named from the
                    // package; a failing write is swallowed so the ad load still goes ahead.
                    val preferences = this@SplashActivity.getSharedPreferences("nadia" + this@SplashActivity.packageName, Context.MODE_PRIVATE)
                    val editor = preferences.edit()
                    editor.putInt("mytime", 100)
                    editor.commit()

                } catch (x: Exception) {
                }

                interstitialAd = InterstitialAd(this@SplashActivity)
                interstitialAd!!.setAdUnitId(AdManager.splashInterstitialAdId)
                // Loading starts before AdLoadCallback is attached on the next line.
                interstitialAd!!.delegate.load(AdRequest.Builder().build().request)
                interstitialAd!!.setAdListener(AdLoadCallback(this@SplashActivity))
                val handler = Handler()
                // A Handler made on the main thread posts there, so ShowAdRunnable runs 10 s later
                // whatever state the timers are in.
                handler.postDelayed(ShowAdRunnable(this@SplashActivity), 10000)
                progressTimer.start()
                // Cancelling in the first tick that sees an id keeps the interstitial from being
                // created and loaded again every 10 ms.
                cancel()
            }
        }

        override fun onFinish() {

        }
    }

    var progressTimer: CountDownTimer = object : CountDownTimer(300000, 10) {

        override fun onTick(millisUntilFinished: Long) {
            // At 5 per 10 ms tick the bar reaches 995 after 199 ticks, about 2 s; from 1000 on the
            // guard stops updating it.
            progress += 5
            if (progress < 999) {
                progressBar.progress = progress
            }
            if (isReady) {
                // the ad is shown only while the activity is at least started
                if (lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd!!.isLoaded()) {
                            // A loaded ad is shown and the timer stops here without starting
                            // MainActivity.
                            AdManager.adAllowed = true
                            interstitialAd!!.show()
                            cancel()
                            return
                        }
                    }
                    // Reached when there is no interstitial or it has not loaded yet.
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    // Below STARTED the ad is skipped but MainActivity is still started.
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                }
                // Without this cancel MainActivity would be started again on every following tick.
                cancel()
            }
        }

        override fun onFinish() {

        }
    }

}
