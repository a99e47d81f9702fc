package destiny.backgroundchanger.Utils.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import unnamed.AdManager2
import unnamed.AdSize
import unnamed.BannerAdView
import unnamed.BaseActivity2
import unnamed.BrushListener
import unnamed.CallbackFragmentHelper
import unnamed.ColorBrushFragment
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.DrawableSticker
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.EmptyAdListener
import unnamed.FilterAdapter3
import unnamed.FilterCodeAsset
import unnamed.FilterController
import unnamed.GlobalLayoutListener
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.MosaicFragment
import unnamed.PostLayoutRunnable
import unnamed.ProgressListener
import unnamed.RatioDialogFragment
import unnamed.RefreshRunnable
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerSelectListener
import unnamed.ThumbnailAdapter
import unnamed.ToolAdapter
import unnamed.ViewType
import unnamed.buildRequest
import unnamed.connect
import unnamed.connectToGuideline
import unnamed.displayMetrics

@Suppress("DEPRECATION", "UnusedAssignment", "NAME_SHADOWING", "SpellCheckingInspection",
    "SameParameterValue", "PrivatePropertyName"
)
class EditorActivity : BaseActivity2(),
    EditorListener, View.OnClickListener,
    StickerAdapter.OnStickerClickListener,
    CallbackFragmentHelper.Host,
    RotateCropFragment.RotateResultCallback,
    EditorFilterListener,
    RatioDialogFragment.OnBitmapReadyListener,
    ImageFrameDialog.BitmapResultListener,
    SplashDialogFragment.ResultCallback,
    ColorPickListener.Callback,
    MosaicFragment.OnMosaicSaveListener, ColorBrushFragment.ColorListener,
    StickerSelectListener.Callback, ImageSelectListener.Callback, ProgressListener.Callback,
    BrushListener, ResultListener, EffectChangeListener
{

    var linearLayoutStickerList: LinearLayout? = null
    var guideline: Guideline? = null
    var relativeLayout: RelativeLayout? = null
    var adHolder: ToolAdapter? = null
    var adjustPanel: ConstraintLayout? = null
    var colorPanel: ConstraintLayout? = null
    var bottomPanel: ConstraintLayout? = null
    var backPanel: LinearLayout? = null
    var brushPanel: LinearLayout? = null
    var rootLayout: ConstraintLayout? = null
    var constraintLayoutConfirmSaveFilter: ConstraintLayout? = null
    var mainLayout: ConstraintLayout? = null
    var bottomGuideline: Guideline? = null
    var shotView: destiny.backgroundchanger.Utils.view.View? = null
    var previewImage: ImageView? = null
    var adjustIcon: ImageView? = null
    var beautyRemove: ImageView? = null
    var flipIcon: ImageView? = null
    var compareIcon: ImageView? = null
    var cropIcon: ImageView? = null
    var optionIcon: ImageView? = null
    var actionIcon: ImageView? = null
    var filterIcon: ImageView? = null
    var undoIcon: ImageView? = null
    var backgroundImage: ImageView? = null
    var removeAll: ImageView? = null
    var toolbarIcon: ImageView? = null
    var brushIcon: ImageView? = null
    var redoIcon: ImageView? = null
    var colorIcon: ImageView? = null
    var filterRecycler: RecyclerView? = null
    var blurRecycler: RecyclerView? = null
    var adjustRecycler: RecyclerView? = null
    var toolRecycler: RecyclerView? = null
    var stickerRecycler: RecyclerView? = null
    var colorRecycler: RecyclerView? = null
    var effectRecycler: RecyclerView? = null
    var overlayRecycler: RecyclerView? = null
    var brushList: RecyclerView? = null
    var filterList: RecyclerView? = null
    var drawRecycler: RecyclerView? = null
    var blurLayout: RelativeLayout? = null
    var anchorLayout: RelativeLayout? = null
    var adjustSeekBar: SeekBar? = null

    var filterController: FilterController? = null
    var presenter: ThumbnailAdapter? = null

    var allFilterBitmaps = ArrayList<Bitmap>()
    var bwFilterBitmaps = ArrayList<Bitmap>()
    var vintageFilterBitmaps = ArrayList<Bitmap>()
    var smoothFilterBitmaps = ArrayList<Bitmap>()

    var currentMode = EditMode.NONE
    override fun onPause() {
        super.onPause()
        // The ad popup is dismissed on every pause and set up again in onResume. adHolder must be
        // assigned before the first resume or pause, or the !! throws.
        val holder = adHolder!!
        holder.popupView.viewTreeObserver.removeOnGlobalLayoutListener(GlobalLayoutListener(holder))
        holder.dismiss()
    }

    @SuppressLint("MissingInflatedId")
    public override fun onResume() {
        super.onResume()
        // The popup's parent is taken from this activity's content view each time it resumes.
        // Showing it is posted so it runs after the view has been laid out.
        val holder = adHolder!!
        val view = holder.activity.findViewById<View>(android.R.id.content)
        holder.parentView = view
        if (view != null) {
            view.post(PostLayoutRunnable(holder))
        }

        val layout: RelativeLayout = findViewById(R.id.relative_bottom)

        // The banner lives in AdManager2 and outlives this activity, so it is created and loaded
        // only once. Later resumes reuse the same instance instead of requesting a new ad.
        if (!AdManager2.isBannerCreated) {
            AdManager2.banner = BannerAdView(this)
            val request = buildRequest(AdManager2.banner!!, AdManager2.adUnitId)
            // The ad width is given in dp, worked out as pixels divided by density. For example,
            // 1080 px at density 2.75 gives 392 dp; the toInt truncates the fraction.
            val metrics = displayMetrics(windowManager.defaultDisplay)
            AdManager2.banner!!.adSize =
                AdSize.a(
                    this,
                    (metrics.widthPixels / metrics.density).toInt()
                )
            // The listener is assigned after loadAd, so events fired before this line do not reach
            // it.
            layout.addView(AdManager2.banner)
            AdManager2.banner!!.loadAd(request)
            AdManager2.banner!!.adListener = EmptyAdListener()

        } else {
            // A View can have only one parent. The cached banner may still be attached to a layout
            // from an earlier screen, so it must be detached before addView, or addView throws
            // IllegalStateException.
            AdManager2.banner?.let {
                it.parent?.let {
                    (AdManager2.banner?.parent as ViewGroup).removeView(
                        AdManager2.banner
                    )
                }
                //نمایش بنر از کش
                layout.addView(AdManager2.banner)
            }
        }

    }

    // Saving and sharing start only after a successful save. On failure nothing happens and the
    // path is ignored.
    override fun onSaveFinished(success: Boolean, path: String) {
        if (success) {
            SaveAndShareTask().execute()
        }
    }

    // The result takes the background's size and config, and both bitmaps are drawn unscaled at
    // the top-left corner. Any part of the overlay beyond the background's bounds is clipped. An
    // overlay smaller than the background covers only its top-left area.
    fun mergeBitmaps(background: Bitmap, overlay: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, Matrix(), null)
        canvas.drawBitmap(overlay, Matrix(), null)
        return bitmap
    }

    fun postDelayedRefresh() {
        // The refresh runs 300 ms later, after the new image source has had a chance to lay out.
        // Each call posts a separate runnable, so quick repeated calls refresh more than once.
        shotView!!.postDelayed(RefreshRunnable(this), 300)
    }

    // GONE rather than INVISIBLE, so hidden controls also give up their layout space.
    fun setControlsVisible(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        cropIcon!!.visibility = v
        backgroundImage!!.visibility = v
        colorIcon!!.visibility = v
        brushIcon!!.visibility = v
        compareIcon!!.visibility = v
        flipIcon!!.visibility = v
        removeAll!!.visibility = v
        undoIcon!!.visibility = v
        redoIcon!!.visibility = v
        toolbarIcon!!.visibility = v
    }

    fun hideBottomPanel() {
        bottomPanel!!.visibility = View.GONE
    }

    fun showBottomPanel() {
        bottomPanel!!.visibility = View.VISIBLE
    }

    fun setLoadingVisible(visible: Boolean) {
        // Touches are blocked while the loading overlay is shown
        if (visible) {
            // The flag value is passed as both value and mask, so only FLAG_NOT_TOUCHABLE changes
            // and the other window flags stay as they are. Every call with true should be paired
            // with a call with false, or the window keeps ignoring touches.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            blurLayout!!.visibility = View.VISIBLE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            blurLayout!!.visibility = View.GONE
        }
    }




    override fun onResult(bitmap: Bitmap) {
        shotView!!.setImageSource(bitmap)
        currentMode = EditMode.NONE
    }

    // Cropping and ratio results also schedule a delayed refresh. Plain results and colour results
    // only replace the image and leave edit mode.
    override fun onCropped(croppedBitmap: Bitmap) {
        shotView!!.setImageSource(croppedBitmap)
        currentMode = EditMode.NONE
        postDelayedRefresh()
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        shotView!!.setImageSource(bitmap)
        currentMode = EditMode.NONE
        postDelayedRefresh()
    }

    override fun onColorResult(bitmap: Bitmap) {
        shotView!!.setImageSource(bitmap)
        currentMode = EditMode.NONE
    }


    override fun onStartViewChange(viewType: ViewType) {
        val message = "onStartViewChangeListener() called with: viewType = [$viewType]"
    }

    override fun onViewTypeChanged(viewType: Int) {
    }

    override fun onStopViewChange(viewType: ViewType) {
        val message = "onStopViewChangeListener() called with: viewType = [$viewType]"
    }

    override fun onAddView(viewType: ViewType, numberOfAddedViews: Int) {
        val message =
            "onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
    }

    override fun onRemoveView(viewType: ViewType, numberOfAddedViews: Int) {
        val message =
            "onRemoveViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
    }

    fun onBeautyRemoveClick(view: View?) {
        beautyRemove!!.visibility = View.GONE
        backPanel!!.visibility = View.VISIBLE
    }

    fun onAdjustIconClick(view: View) {
        adjustIcon!!.visibility = View.GONE
        brushPanel!!.visibility = View.VISIBLE
    }

    fun onPreviewIconClick(view: View) {
        previewImage!!.visibility = View.GONE
        linearLayoutStickerList!!.visibility = View.VISIBLE

    }

    // A picked sticker is added to the image, then the sticker list and its side panels close. The
    // three toggle icons that open them come back.
    override fun onStickerClicked(bitmap: Bitmap) {
        val drawableSticker = DrawableSticker(BitmapDrawable(resources, bitmap))
        shotView!!.addSticker(drawableSticker)
        linearLayoutStickerList!!.visibility = View.GONE
        brushPanel!!.visibility = View.GONE
        backPanel!!.visibility = View.GONE
        previewImage!!.visibility = View.VISIBLE
        adjustIcon!!.visibility = View.VISIBLE
        beautyRemove!!.visibility = View.VISIBLE

    }

    // The handling sticker is cleared first, so the reset that follows sees no sticker in hand.
    fun clearStickerHandling(view: View) {
        shotView!!.handlingSticker = null
        resetStickerHandling()
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onShareClick(view: View) {
        shareImage()
    }

    fun onSaveClick(view: View) {
        saveImage()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


    }


    // Each filter task shows the loading overlay before it starts and hides it when it finishes.
    // Touches stay blocked while the previews are generated.
    inner class AllFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Runs off the main thread. The list is cleared first so running it again does not add a
         * second set of previews. Previews are made from a 100x100 centre-cropped thumbnail, so
         * each filter is cheap to render whatever the size of the full image.
         */
        override fun doInBackground(vararg params: Void): Void? {
            allFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            allFilterBitmaps.addAll(FilterCodeAsset.allFilters(small))
            val message = "allFilters " + allFilterBitmaps.size
            return null
        }

        /**
         * Runs on the main thread once every preview exists. It shows the filter panel, discards
         * all stickers, resets the seek bar to 100 and applies an empty filter effect. needsApply
         * is cleared afterwards, so applyFilter does not run a second time.
         */
        override fun onPostExecute(aVoid: Void?) {
            filterRecycler!!.adapter = FilterAdapter3(
                allFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.ALL_FILTERS)
            )


            filterIcon!!.visibility = View.VISIBLE
            colorPanel!!.visibility = View.VISIBLE
            constraintLayoutConfirmSaveFilter!!.visibility = View.VISIBLE
            filterList!!.visibility = View.GONE
            shotView!!.handlingSticker = null
            shotView!!.stickers.clear()
            adjustSeekBar!!.progress = 100
            setLoadingVisible(false)
            filterController!!.editorView!!.setFilterEffect("")
            filterController!!.applyFilter()
            filterController!!.needsApply = false
            // The constraints are cloned from the current layout, so only the anchor layout's
            // connections listed below change. applyTo must come last, or nothing takes effect.
            val set = ConstraintSetBuilder()
            set.clone(mainLayout)
            connect(mainLayout, set, anchorLayout!!.id, 1, 1, 0)
            connectToGuideline(bottomGuideline, set, anchorLayout!!.id, 4, 3, 0)
            connect(mainLayout, set, anchorLayout!!.id, 2, 2, 0)
            set.applyTo(mainLayout)
        }
    }


    inner class SmoothFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Same pattern as the full filter list, but this one fills smoothFilterBitmaps. The
         * adapter is bound to brushList, not filterRecycler.
         */
        override fun doInBackground(vararg params: Void): Void? {
            smoothFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            smoothFilterBitmaps.addAll(FilterCodeAsset.smoothFilters(small))
            val message = "smoothFilters " + smoothFilterBitmaps.size
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            brushList!!.adapter = FilterAdapter3(
                smoothFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.SMOOTH_FILTERS)
            )
            filterIcon!!.visibility = View.VISIBLE
            adjustSeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }

    inner class BwFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Cleared before refilling so a rerun does not duplicate the previews. The preview
         * thumbnail is 100x100, like the other filter tasks.
         */
        override fun doInBackground(vararg params: Void): Void? {
            bwFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            bwFilterBitmaps.addAll(FilterCodeAsset.bwFilters(small))
            val message = "bwFilters " + bwFilterBitmaps.size
            return null
        }

        /**
         * The black-and-white previews go to blurRecycler. The names paired with them come from
         * BW_FILTERS, in matching order.
         */
        override fun onPostExecute(aVoid: Void?) {
            blurRecycler!!.adapter = FilterAdapter3(
                bwFilterBitmaps, this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.BW_FILTERS)
            )

            filterIcon!!.visibility = View.VISIBLE
            adjustSeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }



    inner class VintageFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Cleared before refilling so a rerun does not duplicate the previews. Built from a
         * 100x100 thumbnail of the current bitmap.
         */
        override fun doInBackground(vararg params: Void): Void? {
            vintageFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            vintageFilterBitmaps.addAll(FilterCodeAsset.vintageFilters(small))
            val message = "vintageFilters " + vintageFilterBitmaps.size
            return null
        }

        /**
         * The vintage previews go to drawRecycler. Unlike the full list, this task leaves stickers
         * and layout constraints as they are.
         */
        override fun onPostExecute(aVoid: Void?) {
            drawRecycler!!.adapter = FilterAdapter3(
                vintageFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.VINTAGE_FILTERS)
            )
            filterIcon!!.visibility = View.VISIBLE
            adjustSeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }
}
