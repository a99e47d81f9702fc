package unnamed

import android.content.SharedPreferences

/**
 * The ad settings node of the remote config (GoogleAds/0/Background_Chnager/0), read by the splash
 * (ConfigListener) and by the main menu's network receiver (MainConfigListener): each value is kept in
 * the "GoogleAds" preferences, where the splash reads it when offline, and set on AdManager.
 * A key the node lacks keeps its cached value.
 */
object RemoteAdConfig {
    fun store(snapshot: FirebaseDatabase.DataSnapshot, editor: SharedPreferences.Editor) {
        snapshot.child("AdShow").value?.let {
            // toBoolean is true only for "true" in any letter case; any other value turns ads off.
            val show = it.toString().toBoolean()
            editor.putBoolean("AdShow", show)
            AdManager.adsEnabled = show
        }
        snapshot.child("Time_interval").value?.let {
            // Read as a double, then truncated: 30, "30.0" and 30.9 all give 30 seconds. A
            // non-number throws NumberFormatException.
            val seconds = it.toString().toDouble().toInt()
            editor.putInt("Time_interval", seconds)
            AdManager.intervalSeconds = seconds
        }
        id(snapshot, editor, "Google_native_Small") { AdManager.INSTANCE.setNativeSmallAdId(it) }
        id(snapshot, editor, "Intrestitial_All") { AdManager.INSTANCE.setInterstitialAdId(it) }
        id(snapshot, editor, "Intrestitial_Splash") { AdManager.INSTANCE.setSplashInterstitialAdId(it) }
        id(snapshot, editor, "Google_banner") { AdManager.INSTANCE.setBannerAdId(it) }
        id(snapshot, editor, "Google_native_Big") { AdManager.INSTANCE.setNativeAdId(it) }
        id(snapshot, editor, "Google_one_time_open_ads") { AdManager.INSTANCE.setAppOpenAdId(it) }
        // commit writes synchronously, so the cache is on disk before this returns.
        editor.commit()
    }

    private fun id(snapshot: FirebaseDatabase.DataSnapshot, editor: SharedPreferences.Editor, key: String, set: (String) -> Unit) {
        snapshot.child(key).value?.let {
            // One key names both the node child and the preference, so the splash reads it back by
            // that name.
            editor.putString(key, it.toString())
            set(it.toString())
        }
    }
}
