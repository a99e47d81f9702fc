package unnamed

import android.content.Intent
import destiny.backgroundchanger.Utils.activity.MainActivity
import destiny.backgroundchanger.Utils.activity.SplashActivity

/**
 * The splash interstitial's listener: loaded or failed, the splash is ready to move on (its
 * progress timer shows a loaded ad, else opens MainActivity); a closed ad opens MainActivity.
 */
class AdLoadCallback(val activity: SplashActivity) : AdListenerBase() {
    /**
     * Ready is set only here and on failure, so the splash waits until the ad request settles one
     * way or the other.
     */
    override fun onAdLoaded() {
        activity.isReady = true
    }

    /**
     * A failed load also marks the splash ready, so a missing ad never holds the app on the
     * splash.
     */
    override fun onAdFailedToLoad(adError: AdError) {
        activity.isReady = true
    }

    override fun onAdClosed() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
