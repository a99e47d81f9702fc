package unnamed

import destiny.backgroundchanger.Utils.activity.PhotoMyCreationActivity

/** My creations' native ad: cached in AdManager and shown as the grid's first row. */
class AdLoadListener(private val activity: PhotoMyCreationActivity) : NativeAd.OnLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        AdManager.nativeAdLarge = ad
        // Index 0 puts the ad first. adapter must already be set, or the !! throws.
        activity.mediaItems.add(0, ad)
        activity.adapter!!.notifyDataSetChanged()
    }
}
