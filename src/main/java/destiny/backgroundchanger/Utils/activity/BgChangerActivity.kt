/*
 * Loads a photo from the path given in the "orignalImage" extra, shrinks it so its longer side is
 * at most 1280 px, corrects its EXIF orientation, and then runs body segmentation on it. Control
 * passes through chained AsyncTasks: ImageLoadTask starts SegmentationTask, and tapping a
 * background starts ResultTask, which starts BackgroundLoadTask. Background choices are fetched
 * with a Volley POST; CategoryListener fills `backgrounds` and calls back into
 * refreshBackgroundList, which attaches the horizontal list once. The tasks share the activity's
 * bitmaps, views and `intensity`, and setLoading shows the loading layout and blocks touches.
 * SaveImageTask renders the photo wrapper to a file and then opens ShareActivity.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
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

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.View as FilterView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

import unnamed.AdManager
import unnamed.BgBackClickListener
import unnamed.BackgroundAdapter
import unnamed.BackgroundSeekBarListener
import unnamed.BannerAdListener
import unnamed.BitmapCallback
import unnamed.CgeUtils
import unnamed.BgDiscardClickListener
import androidx.exifinterface.media.ExifInterface
import unnamed.BgFailureListener
import unnamed.ImageSaver
import unnamed.BannerAdView
import unnamed.NoneCardClickListener
import unnamed.OkClickListener
import unnamed.OriginalCardClickListener
import unnamed.PageData.PageItem
import unnamed.PeopleSeekBarListener
import unnamed.FilterController
import unnamed.PhotoTouchListener
import unnamed.ShowPhotoRunnable
import unnamed.SuccessListener
import unnamed.ViewsCardClickListener
import unnamed.AdSize
import unnamed.BaseActivity
import com.android.volley.toolbox.Volley
import unnamed.PageListFragment.Companion.themeName

class BgChangerActivity : BaseActivity() {
    /**
     * The view fields are bound in onCreate, and most are null-checked before each use, so a
     * layout without a given view skips that step.
     */
    var loadingLayout: LinearLayout? = null
    var photoWrapper: RelativeLayout? = null
    var photoEditor: FilterController? = null
    var peopleSeekBar: SeekBar? = null
    var backgroundSeekBar: SeekBar? = null
    /**
     * Set in ImageLoadTask.onPostExecute and read by SegmentationTask; it stays null if decoding
     * failed.
     */
    var originalBitmap: Bitmap? = null
    var segmentedBitmap: Bitmap? = null
    /**
     * Guards refreshBackgroundList so the adapter is built only once per non-empty list; it is
     * reset when the list is found empty.
     */
    var adapterAttached: Boolean = false
    var recyclerView: RecyclerView? = null
    var originalCard: CardView? = null
    var noneCard: CardView? = null
    var segmentationAnalyzer: MLImageSegmentationAnalyzer? = null
    /**
     * The background PNG decoded when a list item is tapped.
     */
    var selectedBitmap: Bitmap? = null
    var originalImageView: ImageView? = null
    var secondaryHoverImage: ImageView? = null
    var hoverImage: ImageView? = null
    var viewsCard: CardView? = null
    /**
     * A flat list of every design from every category, in response order; CategoryListener appends
     * to it directly.
     */
    var backgrounds: ArrayList<PageItem?> = ArrayList<PageItem?>()
    var backgroundAdapter: BackgroundAdapter? = null
    /**
     * Starts at 0; ResultTask passes it to backView as the filter strength.
     */
    var intensity: Float = 0.0f
    var backImageView: ImageView? = null
    var maskImageView: ImageView? = null
    var backView: FilterView? = null
    var frontView: FilterView? = null


    /**
     * Replaces the list with an empty one, then queues a POST to the category URL on a newly
     * created request queue; CategoryListener fills the list when the response arrives.
     */
    fun loadCategories() {
        this.backgrounds = ArrayList<PageItem?>()
        var request = CategoryRequest(
            AdManager.categoryUrl,
            CategoryListener(this),
            CategoryErrorListener()
        )
        Volley.newRequestQueue(this).add(request)
    }

    /**
     * Sets the named filter on the editor's filter view and on frontView, then resets both seek
     * bars and both GL surfaces' intensity to 0, so each new filter starts at zero strength.
     */
    fun applyFilter(filterName: String?) {
        if (this.photoEditor != null) {
            val filterView = this.photoEditor!!.filterView
            filterView!!.setFilterEffect(filterName)
        }
        if (this.frontView != null) {
            this.frontView!!.setFilterEffect(filterName)
        }
        if (backgroundSeekBar != null) {
            backgroundSeekBar!!.setProgress(0)
        }
        if (peopleSeekBar != null) {
            peopleSeekBar!!.setProgress(0)
        }
        if (this.backView != null) {
            val surfaceView = this.backView!!.getGLSurfaceView()
            if (surfaceView != null) {
                surfaceView.setFilterIntensity(0.0f)
            }
        }
        if (this.frontView != null) {
            val surfaceView = this.frontView!!.getGLSurfaceView()
            if (surfaceView != null) {
                surfaceView.setFilterIntensity(0.0f)
            }
        }
    }

    /**
     * Back does not call super; it shows an exit dialog whose cancel and discard buttons are
     * handled by the listeners set below.
     */
    override fun onBackPressed() {

        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.setCancelable(true)
        dialog.show()

        // Dialog.findViewById searches the content view set above, so these lookups must come
        // after setContentView.
        val cancelButton: TextView = dialog.findViewById(R.id.textViewCancel)
        val discardButton: TextView = dialog.findViewById(R.id.textViewDiscard)


        cancelButton.setOnClickListener(DismissClickListener(dialog))
        discardButton.setOnClickListener(BgDiscardClickListener(dialog, this))
    }

    /**
     * The order matters: backView must be bound before the FilterController is built on it, and
     * the image task reads the intent extra that is fetched first.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_bg)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(BgBackClickListener(this))
        this.viewsCard = findViewById(R.id.card_views)
        this.originalCard = findViewById(R.id.card_orignal)
        this.noneCard = findViewById(R.id.card_none)
        this.recyclerView =
            findViewById(R.id.recycler_views)
        this.hoverImage = findViewById(R.id.img_views_hover)
        this.originalImageView = findViewById(R.id.img_views1)
        this.secondaryHoverImage =
            findViewById(R.id.img_views_hover1)
        this.maskImageView = findViewById(R.id.maskImages)
        this.backImageView = findViewById(R.id.backimage)
        this.peopleSeekBar = findViewById(R.id.seekbar_people)
        this.backgroundSeekBar =
            findViewById(R.id.seekbar_background)
        this.loadingLayout =
            findViewById(R.id.relative_layout_loading)
        // This is a hard cast, unlike the lookups above, so a missing wrapper view fails
        // here at once.
        this.photoWrapper = findViewById<View?>(R.id.relative_layout_wrapper_photo) as RelativeLayout
        if (this.loadingLayout != null) {
            this.loadingLayout!!.setVisibility(View.VISIBLE)
        }
        // Callers must pass this extra; the !! below throws if it is absent.
        val imagePath = getIntent().getStringExtra("orignalImage")
        this.backView = findViewById(R.id.invisible_back)
        this.frontView = findViewById(R.id.invisible_frant)
        // Decoding runs off the UI thread; its onPostExecute starts segmentation.
        ImageLoadTask().execute(imagePath!!)
        // On first entry the list is empty, so this call starts the category download.
        refreshBackgroundList()
        this.photoEditor = FilterController.Builder(this, backView!!).build()
        if (this.peopleSeekBar != null) {
            this.peopleSeekBar!!.setOnSeekBarChangeListener(PeopleSeekBarListener(this))
        }
        if (this.backgroundSeekBar != null) {
            this.backgroundSeekBar!!.setOnSeekBarChangeListener(
                BackgroundSeekBarListener(
                    this
                )
            )
        }
        if (this.originalCard != null) {
            this.originalCard!!.setOnClickListener(OriginalCardClickListener(this))
        }
        if (this.noneCard != null) {
            this.noneCard!!.setOnClickListener(NoneCardClickListener(this))
        }
        if (this.viewsCard != null) {
            this.viewsCard!!.setOnClickListener(ViewsCardClickListener(this))
        }
    }

    /**
     * The banner is shared through AdManager. It is created only the first time; later it is
     * moved into this screen's layout.
     */
    override fun onResume() {
        super.onResume()
        val relativeLayout: RelativeLayout = findViewById(R.id.relative_bottom)
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            val bannerView = BannerAdView(this)
            AdManager.bannerAdView = bannerView
            val adRequest = CgeUtils.buildAdRequest(bannerView, AdManager.bannerAdId)
            val displayMetrics = CgeUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay())
            // The width in dp is pixels divided by density; for example, 1080 px at density 2.75
            // gives 392 after truncation.
            bannerView.setAdSize(
                AdSize.getAdaptiveSize(
                    this,
                    ((displayMetrics.widthPixels / displayMetrics.density).toInt())
                )
            )
            relativeLayout.addView(AdManager.bannerAdView)
            bannerView.loadAd(adRequest)
            bannerView.setAdListener(BannerAdListener())
            return
        }
        // A view can have only one parent, and addView throws if the shared banner is still
        // attached to another screen's layout, so it is detached first.
        if (AdManager.bannerAdView != null) {
            if (AdManager.bannerAdView!!.getParent() != null) {
                (CgeUtils.requireParent(
                    AdManager.bannerAdView,
                    "null cannot be cast to non-null type android.view.ViewGroup"
                ) as ViewGroup).removeView(
                    AdManager.bannerAdView
                )
            }
            relativeLayout.addView(AdManager.bannerAdView)
        }
    }


    /**
     * There are three cases. If there are items and no adapter, it builds the horizontal list. If
     * there are items and the adapter is already attached, it does nothing. If there are no items,
     * it clears the flag and downloads categories, whose listener calls back here.
     */
    fun refreshBackgroundList() {
        if (this.backgrounds.size > 0) {
            if (!this.adapterAttached) {
                if (this.recyclerView != null) {
                    this.recyclerView!!.setLayoutManager(
                        LinearLayoutManager(
                            this,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    )
                }
                this.backgroundAdapter =
                    BackgroundAdapter(this, this.backgrounds, object : BackgroundAdapter.OnItemClickListener {
                        // The file path is the BG folder part added by appendWithSeparator, then
                        // <category>/<id>/<id>.png; for category Nature and id 12 the tail is
                        // Nature/12/12.png.
                        public override fun onItemClick(position: Int, itemView: View?) {
                            // themeName is companion state shared with PageListFragment, set here
                            // to the tapped item's category.
                            themeName = backgrounds.get(position)!!.category.toString()
                            val bgFolderPath = filesDir.toString() + "/BG/"
                            val bgFolder = File(bgFolderPath)
                            if (!bgFolder.exists()) {
                                bgFolder.mkdirs()
                            }

                            val filePath = StringBuilder()
                            CgeUtils.appendWithSeparator(bgFolder, filePath, '/')
                            filePath.append(themeName).append('/')
                                .append(backgrounds.get(position)!!.id)
                            filePath.append('/').append(backgrounds.get(position)!!.id)
                            filePath.append(".png")

                            // Only reads from disk; if the PNG is absent, decodeFile returns null
                            // and that null is set on both views.
                            selectedBitmap = BitmapFactory.decodeFile(
                                File(filePath.toString()).absolutePath
                            )

                            if (backImageView != null) {
                                backImageView!!.setImageBitmap(selectedBitmap)
                            }

                            if (backView != null) {
                                backView!!.setImageSource(selectedBitmap)
                            }

                            // ResultTask reveals the layers and then captures the filtered back
                            // rendering.
                            ResultTask().execute(*arrayOfNulls<Void>(0))
                        }
                    })

                if (this.recyclerView != null) {
                    this.recyclerView!!.setAdapter(backgroundAdapter)
                }
                // Once this is set, later calls and CategoryListener skip rebuilding the adapter.
                this.adapterAttached = true
                return
            }
            return
        }
        // With an empty list, the flag is cleared so the adapter is rebuilt when data arrives.
        this.backgrounds = ArrayList<PageItem?>()
        this.adapterAttached = false
        loadCategories()
    }

    fun showLoadFailDialog(activity: BaseActivity) {
        val builder = AlertDialog.Builder(activity)
        // Inflated with a null parent because the AlertDialog supplies its own container; the OK
        // listener receives both the dialog and this activity.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_load_to_fail, null)
        val btnOk = view.findViewById<TextView>(R.id.txt_ok)

        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.show()


        // Replaces the default dialog frame with the R.color.tr drawable.
        alertDialog.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(getResources().getColor(R.color.tr)))
        btnOk.setOnClickListener(OkClickListener(alertDialog, this))
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the window while loading, and clearing it
     * restores input.
     */
    fun setLoading(show: Boolean) {
        if (show) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            if (this.loadingLayout != null) {
                this.loadingLayout!!.visibility = View.VISIBLE
            }
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        if (this.loadingLayout != null) {
            this.loadingLayout!!.visibility = View.GONE
        }
    }

    /**
     * Captures photoWrapper on the UI thread, writes the image in the background, and on success
     * hands the saved path to ShareActivity through AdManager.
     */
    inner class SaveImageTask : AsyncTask<Void, Int?, Any?>() {
        /**
         * A private copy is kept because disabling the drawing cache in onPostExecute destroys the
         * cached bitmap.
         */
        var cache: Bitmap? = null

        /** The photo wrapper is read here, on the UI thread, and a copy of its drawing cache kept. */
        override fun onPreExecute() {
            if (photoWrapper != null) {
                photoWrapper!!.setDrawingCacheEnabled(true)
            }
            if (photoWrapper != null) {
                photoWrapper!!.buildDrawingCache()
            }
            cache = photoWrapper?.getDrawingCache()?.copy(Bitmap.Config.ARGB_8888, false)
        }

        /**
         * Saves the drawing cache copied in onPreExecute under a timestamp name. Any
         * IOException yields null, which onPostExecute reports as a failure.
         */
        override fun doInBackground(vararg params: Void?): String? {
            try {
                return ImageSaver.saveBitmap(
                    this@BgChangerActivity,
                    cache!!,
                    SimpleDateFormat(
                        "yyyyMMdd_HHmmss",
                        Locale.ENGLISH
                    ).format(
                        Date()
                    )
                ).absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Clears the loading state and releases the drawing cache before reporting; a null path
         * means the save threw IOException.
         */
        override fun onPostExecute(path: Any?) {
            val savedPath = path as String?
            setLoading(false)
            if (photoWrapper != null) {
                photoWrapper!!.setDrawingCacheEnabled(false)
            }
            if (savedPath == null) {
                Toast.makeText(applicationContext, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
                return
            } else {
                val intent = Intent(this@BgChangerActivity, ShareActivity::class.java)
                intent.putExtra("imagepath", savedPath)
                AdManager.INSTANCE.showAdThenStartActivity(true, this@BgChangerActivity, intent)
                return
            }
        }
    }

    /**
     * Captures backView's current rendering as a bitmap and shows it in backImageView, blocking
     * touches while it runs.
     */
    inner class BackgroundLoadTask : AsyncTask<Void, Any?, Any?>() {
        override fun onPreExecute() {
            setLoading(true)
        }

        override fun doInBackground(vararg params: Void?): Bitmap? {
            val bitmapHolder = arrayOfNulls<Bitmap>(1)
            if (backView != null) {
                // BitmapCallback writes the capture into bitmapHolder[0]; the one-slot array lets
                // the callback store a result that this thread polls.
                backView!!.captureBitmap(BitmapCallback(bitmapHolder, this))
            }
            // Wait until the callback delivers the captured bitmap
            while (bitmapHolder[0] == null) {
                try {
                    // Polls every 100 ms; an interrupt is logged and polling goes on.
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return bitmapHolder[0]
        }

        override fun onPostExecute(resultBitmap: Any?) {
            val finalBitmap = resultBitmap as Bitmap?
            setLoading(false)

            if (backImageView != null) {
                backImageView!!.setImageBitmap(finalBitmap)
            }
        }
    }

    /**
     * Follows the same capture-and-wait steps as BackgroundLoadTask, but reads from frontView and
     * shows the result in maskImageView.
     */
    inner class MaskLoadTask : AsyncTask<Void, Any?, Any?>() {
        override fun onPreExecute() {
            setLoading(true)
        }

        override fun doInBackground(vararg params: Void?): Bitmap? {
            val bitmapHolder = arrayOfNulls<Bitmap>(1)


            if (frontView != null) {
                frontView!!.captureBitmap(BitmapCallback(bitmapHolder, this))
            }


            // Wait until the callback delivers the captured bitmap
            while (bitmapHolder[0] == null) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return bitmapHolder[0]
        }

        override fun onPostExecute(resultBitmap: Any?) {
            val finalBitmap = resultBitmap as Bitmap?
            setLoading(false)


            if (maskImageView != null) {
                maskImageView!!.setImageBitmap(finalBitmap)
            }
        }
    }

    inner class ImageLoadTask : AsyncTask<String?, Any?, Any?>() {
        override fun onPreExecute() {
            if (loadingLayout != null) {
                loadingLayout!!.visibility = View.VISIBLE
            }
        }

        /**
         * Any exception leaves the result null; onPostExecute still stores that null and starts
         * segmentation, which then shows the load-failure dialog.
         */
        protected override fun doInBackground(vararg params: String?): Bitmap? {

            var resultBitmap: Bitmap? = null

            try {
                val imagePath = params[0]
                val uri = Uri.fromFile(File(imagePath))
                val originalBitmap =
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri)
                val originalWidth = originalBitmap.getWidth().toFloat()
                val originalHeight = originalBitmap.getHeight().toFloat()
                val maxSize = 1280f
                // The scale is the larger of width/1280 and height/1280; 4000×3000 gives
                // max(3.125, 2.34) = 3.125, which yields 1280×960.
                val scale = max(
                    originalWidth / maxSize,
                    originalHeight / maxSize
                )

                val scaledWidth = (originalWidth / scale).toInt()
                val scaledHeight = (originalHeight / scale).toInt()

                // Images no larger than 1280 on either side have scale ≤ 1 and keep their size, so
                // nothing is ever upscaled.
                val scaledBitmap =
                    if (scale > 1.0f) Bitmap.createScaledBitmap(
                        originalBitmap,
                        scaledWidth,
                        scaledHeight,
                        false
                    )
                    else originalBitmap
                // The EXIF data is read from a second stream on the same file, and use closes that
                // stream.
                val exifInterface = getContentResolver().openInputStream(uri)!!.use { ExifInterface(it) }

                val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val matrix = Matrix()
                var finalBitmap: Bitmap? = scaledBitmap

                // Orientations 2 to 8 are the flip and rotate cases; 1 (normal) and any unknown
                // value leave the matrix as identity.
                when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1.0f, 1.0f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180.0f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }

                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }

                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90.0f)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(-90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90.0f)
                }

                // Only orientations 2 to 8 need a transformed copy; ROTATE_90 (6) turns a 1280×960
                // bitmap into 960×1280.
                if (orientation in 2..8) {
                    try {
                        finalBitmap = Bitmap.createBitmap(
                            scaledBitmap,
                            0,
                            0,
                            scaledBitmap.getWidth(),
                            scaledBitmap.getHeight(),
                            matrix,
                            false
                        )
                        // The source is recycled once the rotated copy exists. On out-of-memory
                        // the source is kept, unrotated, as the result.
                        scaledBitmap.recycle()
                    } catch (oom: OutOfMemoryError) {
                        oom.printStackTrace()
                        finalBitmap = scaledBitmap
                    }
                }

                // The two differ only after a successful rotation, so the bitmap returned is never
                // the recycled source.
                if (finalBitmap != scaledBitmap) {
                    scaledBitmap.recycle()
                }


                resultBitmap = finalBitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultBitmap
        }

        /**
         * On the UI thread, originalBitmap is set before SegmentationTask starts, because that
         * task reads it.
         */
        override fun onPostExecute(resultBitmap: Any?) {
            val finalBitmap = resultBitmap as Bitmap?
            originalBitmap = finalBitmap

            if (originalImageView != null) {
                originalImageView!!.setImageBitmap(finalBitmap)
            }
            SegmentationTask().execute(*arrayOfNulls<Void>(0))
        }
    }

    inner class SegmentationTask : AsyncTask<Void, Any?, Any?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Builds a body-segmentation analyzer in exact mode and submits originalBitmap; results go
         * to SuccessListener or BgFailureListener.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            val analyzerSetting = MLImageSegmentationSetting.Factory()
                .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
            analyzerSetting.setExact(true)
            segmentationAnalyzer =
                MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(analyzerSetting.create())

            if (originalBitmap != null) {
                // asyncAnalyseFrame returns a Task whose listeners fire later, so onPostExecute
                // may run before the segmentation result arrives.
                val task = segmentationAnalyzer?.asyncAnalyseFrame(
                    MLFrame.Creator().setBitmap(this@BgChangerActivity.originalBitmap).create()
                )

                task!!.addOnSuccessListener(SuccessListener(this@BgChangerActivity))
                task.addOnFailureListener(BgFailureListener(this@BgChangerActivity))
            } else {
                // Dialogs can only be shown from the UI thread
                runOnUiThread { showLoadFailDialog(this@BgChangerActivity) }
            }

            return null
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)

            // Posts ShowPhotoRunnable to run 300 ms later on backImageView's handler;
            // backImageView must be bound.
            backImageView!!.postDelayed(ShowPhotoRunnable(this@BgChangerActivity), 300)
            setLoading(false)
        }
    }

    /**
     * Does no background work; it exists to hide the hover images and block touches first, then to
     * show the layers on the next UI pass.
     */
    inner class ResultTask : AsyncTask<Void, Any?, Any?>() {
        override fun onPreExecute() {
            super.onPreExecute()

            if (hoverImage != null) {
                hoverImage!!.setVisibility(View.GONE)
            }
            if (secondaryHoverImage != null) {
                secondaryHoverImage!!.setVisibility(View.GONE)
            }

            setLoading(true)
        }

        override fun doInBackground(vararg params: Void?): Void? {
            return null
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)

            // This clears loading only briefly, since the BackgroundLoadTask started below sets it
            // again at once.
            setLoading(false)

            if (backView != null) {
                // Applies the current strength before the capture below, so the captured bitmap
                // shows the filter at that intensity.
                backView!!.setFilterIntensity(intensity)
            }

            if (maskImageView != null) {
                maskImageView!!.setVisibility(View.VISIBLE)
            }


            if (backImageView != null) {
                backImageView!!.setVisibility(View.VISIBLE)
            }

            // Touches on the mask layer go to PhotoTouchListener, which receives this activity.
            maskImageView!!.setOnTouchListener(PhotoTouchListener(this@BgChangerActivity))

            // Captures backView, with the new background and intensity, into backImageView.
            BackgroundLoadTask().execute(*arrayOfNulls<Void>(0))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
