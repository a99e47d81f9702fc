package unnamed

import destiny.backgroundchanger.Utils.activity.MainActivity

/** The main menu's read of the remote config once the network is up: stores the ad settings. */
class MainConfigListener(val activity: MainActivity) : FirebaseDatabase.ValueEventListener {
    override fun onDataChange(snapshot: FirebaseDatabase.DataSnapshot) {
        // prefsEditor must be set before the data arrives, or this throws.
        RemoteAdConfig.store(snapshot, activity.prefsEditor!!)
    }

    /**
     * A failed read is ignored, and the stored ad settings stay as they were.
     */
    override fun onCancelled(error: FirebaseDatabase.DatabaseError) {}
}
