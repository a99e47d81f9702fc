package unnamed

import destiny.backgroundchanger.Utils.activity.SplashActivity

/**
 * The splash's answer from the remote config: stores the ad settings (RemoteAdConfig) and lets the
 * splash go on (hasAdId); when the read fails the splash goes on with the cached values.
 */
class ConfigListener(val activity: SplashActivity) : FirebaseDatabase.ValueEventListener {
    override fun onDataChange(snapshot: FirebaseDatabase.DataSnapshot) {
        RemoteAdConfig.store(snapshot, activity.editor)
        // Set in both outcomes so the splash does not stall on the config.
        AdManager.hasAdId = true
    }

    override fun onCancelled(error: FirebaseDatabase.DatabaseError) {
        // The error is dropped; values stored earlier stay in use.
        AdManager.hasAdId = true
    }
}
