/*
 * Shows an intro screen for one photo feature and keeps a single banner ad in its bottom bar.
 * onCreate binds the views and reads the "act" string from the launching intent. By substring
 * match on that string it picks the Lottie animation, its image folder and three captions for the
 * feature. It then wires the back image and the main button to listeners that receive this
 * activity. onResume runs after onCreate and again on every return to the screen, and it either
 * builds the banner held in AdManager or moves the existing one into this screen's bottom layout.
 */
package destiny.backgroundchanger.Utils.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import destiny.backgroundchanger.R

import unnamed.AdManager
import unnamed.BackClickListener
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.ButtonClickListener
import unnamed.CgeUtils
import unnamed.EmptyAdListener
import unnamed.AdSize

class UseNowActivity : BaseActivity() {
    /**
     * These view references stay null until onCreate binds them, and the safe calls below skip any
     * view the layout lacks.
     */
    var animationView: LottieAnimationView? = null
    var backImage: ImageView? = null
    var nameText: TextView? = null
    var titleText: TextView? = null
    var subText: TextView? = null
    /**
     * Holds the raw "act" extra; only its substrings are tested, so extra text around a key does
     * not stop a match.
     */
    var actName = ""

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_now)
        animationView = findViewById<LottieAnimationView>(R.id.lottie_views)
        backImage = findViewById<ImageView>(R.id.img_back)
        nameText = findViewById<TextView>(R.id.txt_name)
        titleText = findViewById<TextView>(R.id.txt_title)
        subText = findViewById<TextView>(R.id.txt_sub)

        backImage?.setOnClickListener(BackClickListener(this));

        actName = intent.getStringExtra("act");
        // The branches are tested top to bottom and the first match wins, so a value such as
        // "bg_spiral" shows the spiral screen. A value that matches none leaves the layout's own
        // animation and texts.
        if (actName.contains("spiral")) {
            animationView?.setImageAssetsFolder("spiral");
            animationView?.setAnimation(R.raw.spiral_)
            nameText?.setText("Spiral Effect")
            titleText?.setText("Make your photos full of \n imagination")
            subText?.setText("Select photos with the following \n elements: \n People")
        } else if (actName.contains("bg")) {
            animationView?.setImageAssetsFolder("bg_changer");
            animationView?.setAnimation(R.raw.bg_changer)
            nameText?.setText("Background Change")
            titleText?.setText("Replace the backgrounds of your \n photos")
            subText?.setText("Select photos with the following \n elements: \n Background")
        } else if (actName.contains("pencial")) {
            animationView?.setImageAssetsFolder("cartoon_effect");
            animationView?.setAnimation(R.raw.cartoon_effect)
            nameText?.setText("Cartoon Effect")
            titleText?.setText("Fashion avatar, the first step to \n socialize")
            subText?.setText("Select photos with the following \n elements: \n People")
        } else if (actName.contains("motion")) {
            animationView?.setImageAssetsFolder("motion_art");
            animationView?.setAnimation(R.raw.motion_art)
            nameText?.setText("Motion Effect")
            titleText?.setText("Have your style,have your tone")
            subText?.setText("Select photos with the following \n elements: \n People")
        } else if (actName.contains("colorart")) {
            animationView?.setImageAssetsFolder("color_art");
            animationView?.setAnimation(R.raw.color_art)
            nameText?.setText("Color Art")
            titleText?.setText("The sense of quality shown in the \n solid color picture")
            subText?.setText("Select photos with the following \n elements: \n People")
        } else if (actName.contains("collage")) {
            animationView?.setImageAssetsFolder("collage");
            animationView?.setAnimation(R.raw.collage)
            nameText?.setText("Collage Maker")
            titleText?.setText("Good times on campus")
            subText?.setText("Select photos with the following \n elements: \n Multiple images")
        }
        findViewById<Button>(R.id.btn_seven_date).setOnClickListener(ButtonClickListener(this))
    }

    override  fun onResume() {
        super.onResume()
        // The banner is held in the shared AdManager, so one ad view is reused across screens
        // instead of loading a new ad on each resume.
        val layout: RelativeLayout  = findViewById<RelativeLayout>(R.id.relative_bottom);
        // The banner is created only when no ad is flagged as loaded and none exists. If the flag
        // is set while the view is null, neither branch adds anything.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            AdManager.bannerAdView = BannerAdView(this)
            val adRequest = CgeUtils.buildAdRequest(AdManager.bannerAdView!!, AdManager.bannerAdId)
            val metrics: DisplayMetrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            // The adaptive size takes the width in density-independent pixels; for example, 1080
            // px at density 2.75 gives 392.7, which is truncated to 392.
            AdManager.bannerAdView!!.setAdSize(
                AdSize.getAdaptiveSize(
                    this,
                    (metrics.widthPixels / metrics.density).toInt()
                )
            )
            layout.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(adRequest)
            AdManager.bannerAdView!!.setAdListener(EmptyAdListener())
        } else {
            // A View can have only one parent, and Android throws if a view is added while still
            // attached elsewhere, so the banner has to leave the screen that last showed it.
            if (AdManager.bannerAdView != null) {
                // Detach the existing banner from its previous parent before adding it here
                if (AdManager.bannerAdView!!.getParent() != null) {
                    (CgeUtils.requireParent(AdManager.bannerAdView, "null cannot be cast to non-null type android.view.ViewGroup") as ViewGroup).removeView(
                        AdManager.bannerAdView)
                }
                layout.addView(AdManager.bannerAdView)
            }
        }
    }
}
