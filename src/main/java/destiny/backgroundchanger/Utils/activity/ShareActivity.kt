/*
 * Displays a saved image whose path arrives in the imagepath extra, registers it with the media
 * scanner, and offers share actions. ShareData routes a tapped row by its view id. Three rows send
 * the image to one specific app after checking that the app is installed. One row passes a text to
 * ShareScanListener after a new scan, and one sends a plain text link. shareImageTo builds the
 * image-plus-text intent for a single package. onResume attaches the banner that AdManager shares
 * between screens.
 */
package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import destiny.backgroundchanger.R
import java.io.File
import unnamed.AdManager
import unnamed.AdRequest
import unnamed.AdSize
import unnamed.BaseActivity
import unnamed.BannerAdView
import unnamed.CgeUtils
import unnamed.EmptyShareAdListener
import unnamed.ScanCompletedListener
import unnamed.ShareScanListener

class ShareActivity : BaseActivity() {
    var imagePath = ""
    var nameText : TextView? = null

    companion object{
        const val defaultCount=0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        // The extra is required: the non-null assertion throws when it is missing, before any view
        // is set up.
        imagePath = intent.getStringExtra("imagepath")!!
        val file = File(imagePath)


        // Scanning makes the file known to the media store, which is where PhotoMyCreationActivity
        // reads its image list from.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, ScanCompletedListener.instance)
        val imageView = findViewById<ImageView>(R.id.img_view)
        nameText = findViewById(R.id.txt_name)
        Glide.with(this)
            .load(imagePath).into(imageView)
        if (nameText != null) {
            nameText!!.setText("" + imagePath)
        }
    }

    /**
     * Only the five ids below do anything; any other view id returns with no effect. When an app
     * is not installed, a toast is shown and nothing is shared.
     */
    fun ShareData(view: View) {
        when (view.id) {
            R.id.linear_fb -> {
                val facebookPackage = "com.facebook.katana"
                if (isAppInstalled(this, facebookPackage)) {
                    shareImageTo(facebookPackage)
                    return
                }
                Toast.makeText(this, "Facebook Not Available", Toast.LENGTH_SHORT).show()
                return
            }

            R.id.linear_insta -> {
                val instagramPackage = "com.instagram.android"
                if (isAppInstalled(this, instagramPackage)) {
                    shareImageTo(instagramPackage)
                    return
                }
                Toast.makeText(this, "Instragram Not Available", Toast.LENGTH_SHORT).show()
                return
            }

            R.id.linear_more -> {
                val shareBody = ("Hey Check out, Super Smart Background Changer :" + "https://play.google.com/store/apps/details?id=") + packageName
                // This branch first waits for a new scan of imagePath; what is done with shareBody
                // after the scan is up to ShareScanListener.
                MediaScannerConnection.scanFile(this, arrayOf(imagePath), null, ShareScanListener(shareBody, this))
                return
            }
            R.id.linear_share -> {
                val shareBody = ("Hey Check out, Super Smart Background Changer :" + "https://play.google.com/store/apps/details?id=") + packageName
                // Sends text only, with no image and no target package, so the system picks the
                // app that receives it.
                val intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.TEXT", shareBody)
                intent.setType("text/plain")
                startActivity(intent)


                return
            }
            R.id.linear_wp -> {
                val whatsAppPackage = "com.whatsapp"
                if (isAppInstalled(this, whatsAppPackage)) {
                    shareImageTo(whatsAppPackage)
                    return
                }
                Toast.makeText(this, "WhatsApp Not Available", Toast.LENGTH_SHORT).show()


                return
            }
            else -> return
        }
    }

    /**
     * The parameter packageName hides the activity's own packageName property. That is why
     * getPackageName() is called explicitly for this app's id in the text and in the provider
     * authority.
     */
    fun shareImageTo(packageName: String) {
        val shareBody = "\n               Hey, Check it out  Super Smart Background Changer.\n               https://play.google.com/store/apps/details?id=" + getPackageName() + "\n               "
        // trimIndent drops the blank first and last lines and the shared leading spaces, leaving
        // two lines: the sentence and the store link.
        val shareText = shareBody.trimIndent()
        val file = File(imagePath)
        // When the file is missing, the method ends without sharing and without a toast.
        if (file.exists()) {
            var uri: Uri

            // API 22 and above get a content uri from FileProvider, whose authority must match a
            // provider declared for this app or getUriForFile throws. Older versions use a plain
            // file uri.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(applicationContext, getPackageName() + ".fileprovider", file)
            } else {
                uri = Uri.fromFile(file)
            }
            val intent = Intent()
            intent.setAction("android.intent.action.SEND")
            // setPackage limits the intent to the chosen app, so if that app cannot handle the
            // send, startActivity throws and the catch shows a toast.
            intent.setPackage(packageName)
            intent.putExtra("android.intent.extra.TEXT", shareText)
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.setType("image/*")

            try {
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true when the package manager finds the package and false when it throws
     * NameNotFoundException.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }


    public override fun onBackPressed() {
        finish()
    }


    /**
     * Same banner handling as PhotoMyCreationActivity, except that a new banner gets an
     * EmptyShareAdListener and the unit id is passed without a non-null assertion.
     */
    override fun onResume() {
        super.onResume()
        val adContainer = findViewById<RelativeLayout>(R.id.relative_bottom)

        //load admob banner
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            //load ad
            AdManager.bannerAdView = BannerAdView(this)

            val adRequest= AdRequest.Builder().build()

            AdManager.bannerAdView!!.setAdUnitId(AdManager.bannerAdId)
            val metrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            AdManager.bannerAdView!!.setAdSize(AdSize.getAdaptiveSize(this, metrics.widthPixels.div(metrics.density).toInt()))
            adContainer.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(adRequest)

            AdManager.bannerAdView!!.setAdListener(EmptyShareAdListener())
        }else {
            //ad already made, loading or loaded
            if (AdManager.bannerAdView!= null) {
                if (AdManager.bannerAdView!!.getParent() != null) {
                    (AdManager.bannerAdView!!.getParent() as ViewGroup).removeView(AdManager.bannerAdView)
                }
                adContainer.addView(AdManager.bannerAdView)
            }
        }
    }
}
