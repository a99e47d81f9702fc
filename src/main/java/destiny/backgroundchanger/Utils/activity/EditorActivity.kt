package destiny.backgroundchanger.Utils.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import destiny.backgroundchanger.R
import java.io.IOException
import org.wysaid.nativePort.CGENativeLibrary
import unnamed.BaseActivity2
import unnamed.BrushListener
import unnamed.CgeUtils
import unnamed.ColorBrushFragment
import unnamed.ColorListener
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.ContextColors
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorHelper
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.FilterController
import unnamed.FilterManager
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.MosaicFragment
import unnamed.ProgressListener
import unnamed.RatioDialogFragment
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.ScrollLayoutHost
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerDrawable
import unnamed.StickerItem
import unnamed.StickerSelectListener
import unnamed.ThumbnailAdapter
import unnamed.TouchListener

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener, ColorListener.Callback, RotateCropFragment.RotateResultCallback, EditorFilterListener, RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener, SplashDialogFragment.ResultCallback, ColorPickListener.Callback, MosaicFragment.OnMosaicSaveListener, ColorBrushFragment.Callback, StickerSelectListener.Callback, ImageSelectListener.Callback, ProgressListener.Callback, BrushListener, ResultListener, EffectChangeListener {

    companion object {
        const val INITIAL_POSITION = 0
    }

    lateinit var mainLayout: ConstraintLayout
    lateinit var guideline: Guideline
    lateinit var bottomGuideline: Guideline
    lateinit var anchorLayout: RelativeLayout
    lateinit var previewImage: ImageView
    var presenter: ThumbnailAdapter? = null
    lateinit var cropImage: ImageView
    lateinit var cropRecycler: RecyclerView
    lateinit var cropIcon: ImageView
    lateinit var compareIcon: ImageView
    lateinit var flipIcon: ImageView
    lateinit var shotView: destiny.backgroundchanger.Utils.view.View
    lateinit var backgroundRecycler: RecyclerView
    lateinit var btnRedo: ImageView
    lateinit var btnSave: ImageView
    lateinit var btnClose: ImageView
    lateinit var btnApply: ImageView
    lateinit var drawRecycler: RecyclerView
    lateinit var doodleRecycler: RecyclerView
    lateinit var overlayPanel: ConstraintLayout
    lateinit var overlayList: RecyclerView
    lateinit var colorPanel: ConstraintLayout
    lateinit var colorEffectsList: RecyclerView
    lateinit var blurLayout: RelativeLayout
    lateinit var effectList: RecyclerView
    lateinit var filterRecycler: RecyclerView
    lateinit var effectTabText: TextView
    lateinit var drawTabText: TextView
    lateinit var stickerTabText: TextView
    lateinit var emojiTabText: TextView
    lateinit var textTabText: TextView
    lateinit var blurRecycler: RecyclerView
    lateinit var overlayTabText: TextView
    lateinit var constraintLayoutConfirmSaveHardmix: ConstraintLayout
    lateinit var filterTabText: TextView
    lateinit var blendEffectsList: RecyclerView
    lateinit var constraintLayoutConfirmSaveNeon: ConstraintLayout
    lateinit var neonTabText: TextView
    lateinit var constraintLayoutConfirmSaveFilter: ConstraintLayout
    lateinit var constraintLayoutStickerMen: ConstraintLayout
    lateinit var constraintLayoutText: ConstraintLayout
    lateinit var linearLayoutStickerList: LinearLayout
    lateinit var constraintLayoutSticker: ConstraintLayout
    lateinit var filterList: RecyclerView
    lateinit var adjustTabText: TextView
    lateinit var adjustList: RecyclerView
    lateinit var adjustPanel: ConstraintLayout
    lateinit var blurTabText: TextView
    lateinit var adjustRecycler: RecyclerView
    lateinit var blurSeekBar: SeekBar
    lateinit var constraintLayoutPaint: ConstraintLayout
    lateinit var drawIndicator: View
    lateinit var constraintLayoutNeon: ConstraintLayout
    lateinit var paintTabText: TextView
    lateinit var colorTabText: TextView
    lateinit var overlayIndicator: View
    lateinit var overlayAlphaSeekBar: SeekBar
    lateinit var effectsSeekBar: SeekBar
    lateinit var effectsToolbar: LinearLayout
    lateinit var intensitySeekBar: SeekBar
    lateinit var overlayRatioPanel: ConstraintLayout
    lateinit var filtersToolbar: LinearLayout
    lateinit var adjustSeekBar: SeekBar
    lateinit var eraseSizeSeekBar: SeekBar
    lateinit var adjustIcon: ImageView
    lateinit var adjustCloseIcon: ImageView
    lateinit var brushSeekBar: SeekBar
    lateinit var beautyRemove: ImageView
    lateinit var btnCancel: ImageView
    lateinit var backPanel: LinearLayout
    lateinit var splashIndicator: View
    lateinit var backgroundImage: ImageView
    lateinit var blurIndicator: View
    lateinit var ratioIndicator: View
    lateinit var bottomLayout: ConstraintLayout
    lateinit var eraseOpacitySeekBar: SeekBar
    lateinit var discardText: TextView
    lateinit var cancelText: TextView
    lateinit var adjustRatioIndicator: View
    lateinit var adjustLayout: ConstraintLayout
    lateinit var bottomBar: RelativeLayout
    lateinit var constraintLayoutConfirmText: ConstraintLayout
    lateinit var constraintLayoutConfirmAdjust: ConstraintLayout
    lateinit var filterIndicator: View
    lateinit var btnUndo: ImageView
    var adjustAdapter: FilterManager? = null
    var sessionController: ScrollLayoutHost? = null
    lateinit var seekBarStickerMenAlpha: SeekBar
    lateinit var brushSizeSeekBar: SeekBar
    lateinit var neonEraseIcon: ImageView
    lateinit var paintEraseIcon: ImageView
    lateinit var blendPanel: ConstraintLayout
    lateinit var linearLayoutAll: LinearLayout
    lateinit var previewCard: CardView
    lateinit var stickerViewPager: ViewPager
    lateinit var emojiViewPager: ViewPager
    lateinit var backgroundViewPager: ViewPager
    lateinit var adjustToolbar: LinearLayout
    lateinit var overlayToolbar: LinearLayout
    lateinit var blurToolbar: LinearLayout
    lateinit var neonToolbar: LinearLayout
    lateinit var paintToolbar: LinearLayout
    lateinit var colorToolbar: LinearLayout
    lateinit var mosaicToolbar: LinearLayout
    lateinit var stickerToolbar: LinearLayout
    lateinit var emojiToolbar: LinearLayout
    lateinit var textToolbar: LinearLayout
    lateinit var neonBrushPanel: RecyclerView
    lateinit var brushOpacityPanel: RecyclerView
    lateinit var stickerRecycler: RecyclerView
    lateinit var emojiRecycler: RecyclerView
    lateinit var textColorRecycler: RecyclerView
    var editorHelper: EditorHelper? = null
    var textEditorListener: ScrollLayoutHost.TextEditorListener? = null
    var allFilterBitmaps: ArrayList<Bitmap?> = ArrayList()
    var effectBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var blurBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var neonBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var paintBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var colorBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var mosaicBitmaps: ArrayList<Bitmap?> = ArrayList()
    var adjustBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var overlayBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var stickerBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var emojiBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var backgroundBitmaps: ArrayList<Bitmap?>? = ArrayList()
    lateinit var filterController: FilterController
    val imageLoadCallback: CGENativeLibrary.LoadImageCallback =
        object : CGENativeLibrary.LoadImageCallback {
            override fun loadImage(name: String?, arg: Any?): Bitmap? {
                var bmp: Bitmap? = null
                try {
                    // A missing or unreadable asset makes the IOException branch return null, so
                    // the native side gets no bitmap instead of an exception. The stream from
                    // assets.open is passed straight to the decoder.
                    bmp = BitmapFactory.decodeStream(assets.open(name!!))
                } catch (e: IOException) {
                }
                return bmp
            }

            override fun loadImageOK(bmp: Bitmap?, arg: Any?) {
                // The native library calls this once it has finished with a bitmap from loadImage,
                // so it is recycled here to release its pixel memory at once. It must not be
                // touched after this call.
                bmp!!.recycle()
            }
        }

    val drawAdapter = ImageSelectListener(this)

    val emojiAdapter = ProgressListener(this)

    val stickerListener = StickerSelectListener(this)

    var currentMode: EditMode? = EditMode.NONE

    var touchListener: View.OnTouchListener = TouchListener(this)

    /**
     * Sticker, emoji and text each have their own setup. Any other mode only clears the sticker
     * selection and records the mode.
     */
    override fun onStickerToolSelected(mode: EditMode?) {
        currentMode = mode
        when (mode) {
            EditMode.STICKER -> setStickerMode()
            EditMode.EMOJI -> setEmojiMode()
            EditMode.TEXT -> setTextMode()
            else -> shotView.handlingSticker = null
        }
    }

    /**
     * These are the brush and filter modes. An unmatched mode, including null, only records the
     * mode and clears the selected sticker.
     */
    override fun onModeChanged(mode: EditMode?) {
        currentMode = mode
        when (mode) {
            EditMode.PAINT -> setPaintMode()
            EditMode.MOSAIC -> setMosaicMode()
            EditMode.NEON -> setNeonMode()
            EditMode.COLOR -> setColorMode()
            else -> shotView.handlingSticker = null
        }
    }

    private fun setStickerMode() {
        hideBottomPanel()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutSticker.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        colorPanel.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        adjustPanel.visibility = View.GONE
        linearLayoutStickerList.visibility = View.VISIBLE

        // Clearing the filter effect, resetting the controller and then deactivating it makes sure
        // no brush or filter state carries into sticker editing. Resetting before deactivating
        // keeps that order in every mode setter.
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        // Stickers left from an earlier session are dropped when this mode opens, so each session
        // starts with an empty sticker list.
        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        bottomBar.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        // The handled sticker is cleared again because the branch above runs only when stickers
        // existed.
        shotView.handlingSticker = null
    }

    private fun setTextMode() {
        hideBottomPanel()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutText.visibility = View.VISIBLE
        backPanel.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        colorPanel.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        adjustPanel.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        // Any stickers already placed are discarded when text mode opens, the same as in sticker
        // and emoji mode.
        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        bottomBar.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    private fun setMosaicMode() {
        // The capture task runs asynchronously, so the panel changes below happen before the
        // capture finishes. Its onPostExecute shows the adjust layout only when it is done.
        MosaicFragmentTask().execute()
        bottomLayout.visibility = View.GONE
        showBottomPanel()
        shotView.handlingSticker = null
    }

    private fun setColorMode() {
        // Like mosaic mode, this starts an asynchronous capture of the current render as a new
        // filter state before editing begins.
        ColoredFragmentTask().execute()
        bottomLayout.visibility = View.GONE
        showBottomPanel()
        shotView.handlingSticker = null
    }

    private fun setNeonMode() {
        setupNeonBrush()
        // setupNeonBrush has already activated the controller, and the calls below deactivate it
        // again before setMode and the refresh. The order of these calls decides the final active
        // state, so keep it when editing.
        filterController.setActive(true)

        filterList.visibility = View.GONE
        constraintLayoutConfirmSaveNeon.visibility = View.VISIBLE
        bottomLayout.visibility = View.GONE
        constraintLayoutNeon.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        adjustPanel.visibility = View.GONE
        constraintLayoutPaint.visibility = View.GONE
        bottomBar.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        hideBottomPanel()
        setControlsVisible(true)

        // The anchor is pinned to the left and right of the main layout and its bottom to the top
        // of the neon panel. The numbers follow the ConstraintSet side codes: 1 left, 2 right, 3
        // top, 4 bottom.
        ConstraintSetBuilder().apply {
            clone(mainLayout)
            CgeUtils.connect(mainLayout, this, anchorLayout.id, 1, 1, 0)
            CgeUtils.connect(constraintLayoutNeon, this, anchorLayout.id, 4, 3, 0)
            CgeUtils.connect(mainLayout, this, anchorLayout.id, 2, 2, 0)
            applyTo(mainLayout)
        }
        // Mode 2 is the neon brush mode, matching the value set in setupNeonBrush.
        filterController.setMode(2)
        postDelayedRefresh()
        shotView.handlingSticker = null
    }

    private fun setPaintMode() {
        setupPaintBrush()
        filterController.setActive(true)

        constraintLayoutPaint.visibility = View.VISIBLE
        filterList.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        constraintLayoutPaint.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        adjustPanel.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        blendPanel.visibility = View.VISIBLE
        bottomBar.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        hideBottomPanel()
        setControlsVisible(true)

        // This uses the same side codes as neon mode, but the anchor's bottom is tied to the
        // bottom guideline instead of a panel, so the preview keeps a fixed lower edge.
        ConstraintSetBuilder().apply {
            clone(mainLayout)
            CgeUtils.connect(mainLayout, this, anchorLayout.id, 1, 1, 0)
            CgeUtils.connectBottom(bottomGuideline, this, anchorLayout.id, 4, 3, 0)
            CgeUtils.connect(mainLayout, this, anchorLayout.id, 2, 2, 0)
            applyTo(mainLayout)
        }

        // Mode 1 is the paint mode, matching setupPaintBrush.
        filterController.setMode(1)
        postDelayedRefresh()
        shotView.handlingSticker = null
    }

    private fun setEmojiMode() {
        hideBottomPanel()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutStickerMen.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        colorPanel.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        adjustPanel.visibility = View.GONE
        linearLayoutAll.visibility = View.VISIBLE

        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        // Emoji mode starts with an empty sticker list, the same as the sticker and text modes.
        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        bottomBar.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    override fun onIntensityChanged(intensity: FilterManager.Intensity?) {
        // A null intensity fails fast here, before the seek bar is changed.
        intensity!!
        intensitySeekBar.max
        // The intensity value is scaled to the seek bar's range. For example, with max 100 a value
        // of 0.35 becomes progress 35; toInt truncates, so 0.359 also gives 35.
        val progress = (intensity.value * intensitySeekBar.max).toInt()
        intensitySeekBar.progress = progress
    }

    fun setupNeonBrush() {
        brushSizeSeekBar.visibility = View.VISIBLE
        neonBrushPanel.visibility = View.VISIBLE

        // The adapter may be absent, so the selection is reset through safe calls. With no
        // adapter, the selection and notify steps are skipped and the rest still runs.
        presenter = neonBrushPanel.adapter as ThumbnailAdapter?
        presenter?.selectedIndex = 0
        neonBrushPanel.j0(0)
        presenter?.notifyDataSetChanged()

        eraseSizeSeekBar.visibility = View.GONE

        neonEraseIcon.setImageResource(R.drawable.ic_erase)

        filterController.setMode(2)
        filterController.setActive(true)
        // Each time neon mode opens, the brush size goes back to 20 and the first brush is
        // selected.
        brushSizeSeekBar.progress = 20
    }

    fun setupPaintBrush() {
        brushSeekBar.visibility = View.VISIBLE
        brushOpacityPanel.visibility = View.VISIBLE
        brushOpacityPanel.j0(0)

        presenter = brushOpacityPanel.adapter as ThumbnailAdapter?
        presenter?.selectedIndex = 0
        presenter?.notifyDataSetChanged()

        eraseOpacitySeekBar.visibility = View.GONE

        paintEraseIcon.setImageResource(R.drawable.ic_erase)

        filterController.setMode(1)
        filterController.setActive(true)
        // The paint brush size is reset to 20 on every entry, and the erase slider is hidden until
        // erasing is chosen.
        brushSeekBar.progress = 20
    }

    override fun onFilterSelected(name: String) {
        filterController.filterView!!.setFilterEffect(name)
        // Both sliders are centred at 50 to match the 0.5 intensity given to a newly chosen
        // filter, so the slider and the rendered strength agree.
        adjustSeekBar.progress = 50
        effectsSeekBar.progress = 50

        // Intensity is pushed to the GL view only in filter and overlay modes. In other modes the
        // filter is applied at its default strength.
        if (currentMode == EditMode.FILTER) {
            shotView.glSurfaceView!!.setFilterIntensity(0.5f)
        }
        if (currentMode == EditMode.OVERLAY) {
            shotView.glSurfaceView!!.setFilterIntensity(0.5f)
        }
    }

    fun showTextEditor() {
        // The text editor opens with sample text in white. The fragment reads both values from
        // these argument keys.
        val colorCode = ContextColors.getColor(this, R.color.itemColorWhite)
        val args = Bundle().apply {
            putString("extra_input_text", "Test")
            putInt("extra_color_code", colorCode)
        }
        val fragment = ScrollLayoutHost().apply { arguments = args }
        fragment.show(supportFragmentManager, "TextFragment")
        // The fragment and listener are kept in fields so that later code can reach the open
        // editor.
        sessionController = fragment
        val listener = object : ScrollLayoutHost.TextEditorListener {
            override fun onStickerSelected(sticker: StickerItem?) {
                shotView.addSticker(StickerDrawable(applicationContext, sticker!!))
            }

            override fun onTextDismissed() {
                // If the editor is closed without adding any sticker, the text mode is left
                // through the normal back path.
                if (shotView.stickers.isEmpty()) onBackPressed()
            }
        }
        textEditorListener = listener
        fragment.setTextListener(listener)
    }

    @SuppressLint("StaticFieldLeak")
    inner class ColoredFragmentTask : AsyncTask<Void?, Int, Void>() {
        var dialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@EditorActivity)
            dialog?.setMessage(getString(R.string.title_colored_processing))
            dialog?.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            Log.v("ContentValues", "element in")

            // captureRenderer takes a callback, so the filter state may be added after
            // doInBackground has returned. onPostExecute can therefore run before the captured
            // image has been recorded.
            shotView.glSurfaceView!!.captureRenderer { image: Bitmap? ->
                if (image != null) {
                    filterController.addFilterState(
                        FilterState(
                            image,
                            null
                        )
                    )
                }
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // The dialog is created in onPreExecute, which always runs before this on the main
            // thread, so it is non-null here.
            dialog!!.dismiss()
            adjustLayout.visibility = View.VISIBLE
            shotView.interactive = true
            // Drawing cache and sticker selection are reset so that the interactive view starts
            // with no leftover snapshot or selected sticker.
            shotView.isDrawingCacheEnabled = false
            shotView.handlingSticker = null
            Log.v("ContentValues", "element out")
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class MosaicFragmentTask : AsyncTask<Void?, Int, Void>() {
        var dialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@EditorActivity)
            dialog!!.setMessage("Mosaic filter apply please wait...")
            dialog!!.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            Log.v("ContentValues", "element in")

            // This does the same capture as the colour task: only a non-null image becomes a new
            // filter state, and the callback can finish after the background step has returned.
            shotView.glSurfaceView!!.captureRenderer { image: Bitmap? ->
                if (image != null) {
                    filterController.addFilterState(
                        FilterState(
                            image,
                            null
                        )
                    )
                }
            }

            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // The dialog is set in onPreExecute, which runs first on the main thread, so the
            // non-null assertion holds.
            dialog!!.dismiss()
            adjustLayout.visibility = View.VISIBLE
            shotView.interactive = true
            shotView.isDrawingCacheEnabled = false
            shotView.handlingSticker = null
            Log.v("ContentValues", "element out")
        }
    }

}
