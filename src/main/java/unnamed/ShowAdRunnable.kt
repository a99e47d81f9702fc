package unnamed

import destiny.backgroundchanger.Utils.activity.SplashActivity

/** Ends the splash's wait for its ad: 10 s after the request the splash moves on, ad or not. */
class ShowAdRunnable(val activity: SplashActivity) : Runnable {
    override fun run() {
        // Only sets the flag; the splash acts on it from its own wait.
        activity.isReady = true
    }
}
