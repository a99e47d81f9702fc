/*
 * Shows an exit confirmation screen with yes and no buttons and a large native ad. Each onResume
 * finds the ad container and calls loadNativeAd, which rebinds the ad cached in
 * AdManager.nativeAdLarge into a freshly inflated layout, or requests a new one when the cache is
 * empty. On success NativeAdLoadListener caches and displays the ad; on failure AdLoadCallback
 * clears the cache and the container. populateAdView binds the ad's text, images and media to the
 * inflated ad view in both paths.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import destiny.backgroundchanger.R

import unnamed.AdListenerBase
import unnamed.AdLoader
import unnamed.AdManager
import unnamed.AdRequest
import unnamed.BaseActivity
import unnamed.AdError
import unnamed.NativeAd
import unnamed.NoClickListener
import unnamed.YesClickListener

class ExitActivity :
		BaseActivity() {

	var adContainer: RelativeLayout? = null

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_exit)
		// FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent apps
		// list.
		window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		findViewById<Button>(R.id.btn_no).setOnClickListener(NoClickListener(this))
		findViewById<Button>(R.id.btn_yes).setOnClickListener(YesClickListener(this))
	}

	class AdLoadCallback(val layout: RelativeLayout?, val adActivity: ExitActivity, val activity: Activity) : AdListenerBase() {
		override fun onAdLoaded() {
			// NativeAdLoadListener has already cached and shown the loaded ad; nothing is asked again.
		}

		override fun onAdFailedToLoad(error: AdError?) {
			// Emptying the cache makes the next loadNativeAd send a new request instead of
			// rebinding.
			AdManager.nativeAdLarge = null
			layout?.removeAllViews()
		}
	}

	/**
	 * Caches the loaded ad in AdManager so later calls reuse it, and shows it in the layout.
	 */
	class NativeAdLoadListener(val activity: Activity, val adActivity: ExitActivity, val layout: RelativeLayout?) : NativeAd.OnLoadedListener {
		override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
			AdManager.nativeAdLarge = unifiedNativeAd
			val inflater: LayoutInflater = LayoutInflater.from(activity)
			val nativeAdLayout: View = inflater.inflate(R.layout.google_native_custome, null)
			val adView = nativeAdLayout.findViewById<UnifiedNativeAdView>(R.id.ad_view)
			// The ad is read back from the cache just set, so the shown and cached ad are the
			// same.
			adActivity.populateAdView(AdManager.nativeAdLarge, adView)
			layout?.removeAllViews()
			layout?.addView(nativeAdLayout)
		}
	}

	fun loadNativeAd(activity: Activity, layout: RelativeLayout?) {
		// The container is emptied first so no old ad stays visible while a request is pending.
		layout?.removeAllViews()
		if (AdManager.nativeAdLarge == null) {
			val adUnitId: String? = AdManager.nativeAdId
			val builder: AdLoader.Builder = AdLoader.Builder(activity, adUnitId)
			builder.forNativeAd(NativeAdLoadListener(activity, this, layout))
			builder.withAdListener(AdLoadCallback(layout, this, activity))
			val adLoader: AdLoader = builder.build()
			adLoader.loadAd(AdRequest.Builder().build())
		} else {
			val inflater: LayoutInflater = LayoutInflater.from(activity)
			val nativeAdLayout: View = inflater.inflate(R.layout.google_native_custome, null)
			val adView = nativeAdLayout.findViewById<UnifiedNativeAdView>(R.id.ad_view)
			populateAdView(AdManager.nativeAdLarge, adView)
			layout?.removeAllViews()
			layout?.addView(nativeAdLayout)
		}
	}

	/**
	 * Each asset view is registered on adView before setNativeAd, and each optional field hides
	 * its view when the ad has no value for it.
	 */
	fun populateAdView(nativeAd: NativeAd?, adView: UnifiedNativeAdView) {
		val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
		adView.mediaView = mediaView
		// The media view was just assigned, so the ad's media content is set on it.
		if (adView.mediaView != null) {
			mediaView.setMediaContent(nativeAd?.mediaContent)
		}
		mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
		adView.headlineView = adView.findViewById(R.id.ad_headline)
		adView.bodyView = adView.findViewById(R.id.ad_body)
		adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
		adView.iconView = adView.findViewById(R.id.ad_app_icon)
		adView.priceView = adView.findViewById(R.id.ad_price)
		adView.storeView = adView.findViewById(R.id.ad_store)
		(adView.headlineView as TextView).text = nativeAd?.headline
		(adView.bodyView as TextView).text = nativeAd?.body
		(adView.callToActionView as Button).text = nativeAd?.callToAction
		// A missing icon uses GONE, freeing its space, while a missing price or store uses
		// INVISIBLE and keeps its space.
		if (nativeAd?.icon == null) {
			adView.iconView.visibility = View.GONE
		} else {
			(adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
			adView.iconView.visibility = View.VISIBLE
		}
		if (nativeAd?.price == null) {
			adView.priceView.visibility = View.INVISIBLE
		} else {
			adView.priceView.visibility = View.VISIBLE
			(adView.priceView as TextView).text = nativeAd.price
		}
		if (nativeAd?.store == null) {
			adView.storeView.visibility = View.INVISIBLE
		} else {
			adView.storeView.visibility = View.VISIBLE
			(adView.storeView as TextView).text = nativeAd.store
		}
		adView.setNativeAd(nativeAd)
	}

	override fun onResume() {
		super.onResume()
		// The container is looked up on every resume, so the ad is reloaded or rebound each time
		// the screen returns.
		adContainer = findViewById(R.id.relative_view_ads)
		loadNativeAd(this, adContainer)
	}

	companion object {
		const val DEFAULT_FLAG: Int = 0
	}
}
