/*
 * Decodes the image whose path arrives in the "orignalImage" extra, shows it unchanged in
 * backgroundImage and a desaturated copy made with a CGE filter in SplashView. The seek bar, undo,
 * redo and save controls drive SplashView; callback, when invoked, stores the finished bitmap in
 * savedBitmap and starts SaveImageTask, and a successful save opens ShareActivity with the file
 * path. BlurTask and SaveImageTask run their work off the main thread and use setLoadingVisible to
 * block touches meanwhile. onResume attaches the single banner view kept in AdManager to this
 * screen's bottom layout.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.SplashView

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.wysaid.nativePort.CGEImageHandler

import unnamed.AdManager
import unnamed.AdSize
import unnamed.BackClickListener
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.BrushValueListener
import unnamed.CgeUtils
import unnamed.DiscardClickListener
import unnamed.EmptyAdListener
import unnamed.GlContextManager
import unnamed.ImageSaver
import unnamed.RedoListener
import unnamed.SaveListener
import unnamed.UndoListener

/**
 *  使用自定义View实现笔刷.
 */
class SplashColorActivity : BaseActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Hand-off point for a finished bitmap; onCreate installs the implementation that saves it.
     */
    interface BitmapCallback {
        fun onBitmapReady(bitmap: Bitmap)
    }

    lateinit var loadingLayout: RelativeLayout
    var splashView: SplashView? = null
    var blurButton: ElegantNumberButton? = null
    var backgroundImage: ImageView? = null
    /**
     * originalBitmap and sourceBitmap hold the same decoded bitmap object.
     */
    var originalBitmap: Bitmap? = null
    var sourceBitmap: Bitmap?=null
    /**
     * Desaturated copy shown in splashView at start; BlurTask replaces the view's image but not
     * this field.
     */
    var grayBitmap: Bitmap? = null
    /**
     * Set by callback just before SaveImageTask runs; doInBackground needs it non-null.
     */
    var savedBitmap: Bitmap? = null

    lateinit var callback: BitmapCallback;

    /**
     * Back opens a confirm dialog instead of closing; Cancel dismisses it and Discard receives
     * both the dialog and this activity.
     */
    override fun onBackPressed() {
        val exitDialog = Dialog(this, R.style.UploadDialog)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog.setContentView(R.layout.dialog_exit)
        exitDialog.setCancelable(true)
        exitDialog.show()
        val cancel = exitDialog
                .findViewById<TextView>(R.id.textViewCancel)
        val discard = exitDialog
                .findViewById<TextView>(R.id.textViewDiscard)
        cancel.setOnClickListener(DismissClickListener(exitDialog))
        discard.setOnClickListener(DiscardClickListener(exitDialog, this@SplashColorActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_color)
        val imagePath = intent.getStringExtra("orignalImage")
        val image = BitmapFactory.decodeFile(imagePath)

        // A saturation adjustment of 0 gives a grayscale version of image.
        val gray =
            CgeUtils.applyFilter(GlContextManager.getInstance(), image, "@adjust saturation 0", "resultBitmap")

        val saveCallback = object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap) {
                savedBitmap = bitmap
                SaveImageTask().execute()
            }
        }

        // Assigned only after the gray copy exists, so all three bitmaps are set before any view
        // or listener below can read them.
        this.sourceBitmap = image
        this.originalBitmap = image
        this.grayBitmap = gray
        this.callback = saveCallback

        loadingLayout = findViewById(R.id.relative_layout_loading)
        // Hidden until a background task calls setLoadingVisible(true).
        loadingLayout.visibility = View.GONE

        backgroundImage = findViewById(R.id.imageViewBackground)
        splashView = findViewById(R.id.splashView)
        findViewById<LinearLayout>(R.id.linearLayoutSplash).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageViewUndo)
            .setOnClickListener(UndoListener(this@SplashColorActivity))
        findViewById<ImageView>(R.id.imageViewRedo)
            .setOnClickListener(RedoListener(this@SplashColorActivity))
        findViewById<SeekBar>(R.id.seekbarBrush)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Seek bar 0 maps to brush size 25, so 50 gives 75; updateBrush is called only
                    // when the drag ends.
                    splashView!!.setBrushSize(progress + 25)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    splashView!!.updateBrush()
                }
            })

        // The untouched image sits behind splashView, which shows the gray copy.
        backgroundImage!!.setImageBitmap(originalBitmap)

        findViewById<TextView>(R.id.textViewTitle)

        blurButton = findViewById(R.id.blur_number_button)


        splashView!!.setImageBitmap(grayBitmap!!)

        // The blur control starts hidden; its value changes go to BrushValueListener.
        blurButton!!.visibility = View.GONE
        blurButton!!.setOnValueChangeListener(BrushValueListener(this@SplashColorActivity))

        splashView!!.refreshDrawableState()
        splashView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        splashView!!.setSplashMode(5)

        findViewById<View>(R.id.imageViewSaveSplash)
            .setOnClickListener(SaveListener(this@SplashColorActivity))
        findViewById<View>(R.id.imageViewCloseSplash).setOnClickListener(BackClickListener(this@SplashColorActivity))
    }

    inner class BlurTask(val blurRadius: Float) :
        AsyncTask<Void, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void): Bitmap {
            val glContext = GlContextManager.getInstance()
            val handler: CGEImageHandler = CgeUtils.createHandler(
                glContext,
                originalBitmap
            )
            return CgeUtils.applyFormattedFilter(
                "@blur lerp {0}",
                arrayOf<Any>((blurRadius / 10.0f).toString()),
                handler,
                glContext,
                "resultBitmap"
            )
        }

        public override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            splashView!!.setImageBitmap(bitmap)
        }
    }

    inner class SaveImageTask :
        AsyncTask<Void, Void, String?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * The file name comes from the current time as yyyyMMdd_HHmmss; an IOException leaves path
         * null, which onPostExecute reports with a toast.
         */
        public override fun doInBackground(vararg params: Void): String? {
            var path: String? = null
            try {
                path = ImageSaver.saveBitmap(
                    this@SplashColorActivity,
                    savedBitmap!!,
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                ).absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return path
        }

        public override fun onPostExecute(path: String?) {
            setLoadingVisible(false)
            if (path == null) {
                Toast.makeText(
                    applicationContext,
                    "Oop! Something went wrong",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val intent = Intent(
                        this@SplashColorActivity,
                        ShareActivity::class.java
                )
                // The saved file's absolute path is passed in the "imagepath" extra.
                intent.putExtra("imagepath", path)
                startActivity(intent)
            }
        }
    }

    // blocks touches on the window while the loading overlay is shown
    fun setLoadingVisible(visible: Boolean) {
        // Each task's onPostExecute clears the flag its onPreExecute set, so the two calls must
        // stay paired or the window stays untouchable.
        if (visible) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            loadingLayout!!.visibility = View.VISIBLE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            loadingLayout!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycling sourceBitmap also frees originalBitmap, the same object; savedBitmap is not
        // recycled here.
        if (sourceBitmap != null) {
            sourceBitmap!!.recycle()
        }
        sourceBitmap = null
        if (grayBitmap != null) {
            grayBitmap!!.recycle()
        }
        grayBitmap = null
        originalBitmap = null
    }

    override fun onResume() {
        super.onResume()

        val layout = findViewById<RelativeLayout>(R.id.relative_bottom)

        // A banner is built only when AdManager holds none and none has loaded; otherwise the
        // shared view is moved onto this screen.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            AdManager.bannerAdView = BannerAdView(this)
            val bannerRequest = CgeUtils.buildAdRequest(
                    AdManager.bannerAdView!!, AdManager.bannerAdId
            )
            // The adaptive width is in dp: a 1080 px wide screen at density 2.75 gives 392.
            val metrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            AdManager.bannerAdView!!.setAdSize(
                    AdSize.getAdaptiveSize(
                            this,
                            (metrics.widthPixels / metrics.density).toInt()
                    )
            )
            layout.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(bannerRequest)
            AdManager.bannerAdView!!.setAdListener(EmptyAdListener())
        } else {
            if (AdManager.bannerAdView != null) {
                // A view can have only one parent and addView throws otherwise, so the banner is
                // detached from its previous layout first.
                if (AdManager.bannerAdView!!.parent != null) {
                    (CgeUtils.requireParent(
                            AdManager.bannerAdView,
                            "null cannot be cast to non-null type android.view.ViewGroup"
                    ) as ViewGroup).removeView(
                            AdManager.bannerAdView
                    )
                }
                layout.addView(AdManager.bannerAdView)
            }
        }
    }

}
