/*
 * Runs a photo editor screen that loads one picture into shotView, opens one tool at a time and
 * writes each tool's output back into shotView as the new source bitmap. The tool lists call
 * onToolSelected, onStickerToolSelected or onModeChanged, which store the tool in currentMode,
 * swap panel visibility and re-pin anchorLayout with a ConstraintSet. onBackPressed and onClick
 * read currentMode to close or save that same tool, then set it back to NONE. Slow work runs in
 * inner AsyncTask classes, which build thumbnails or filtered copies off the UI thread, then fill
 * adapters or open dialog fragments that return bitmaps through the callbacks implemented here.
 */
package destiny.backgroundchanger.Utils.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.max
import org.wysaid.nativePort.CGEImageHandler
import org.wysaid.nativePort.CGENativeLibrary
import unnamed.AdManager
import unnamed.AdSize
import unnamed.AddStickerClickListener
import unnamed.AddStickerMenClickListener
import unnamed.AddStickerWomenClickListener
import unnamed.AddTextClickListener
import unnamed.AdjustAdapter
import unnamed.IntensitySeekListener
import unnamed.AllFiltersClickListener
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.BrushClickListener
import unnamed.FilterListener
import unnamed.PaintBrushSizeListener
import unnamed.BrushSizeListener
import unnamed.BurnClickListener
import unnamed.BwFiltersClickListener
import unnamed.CgeUtils
import unnamed.ColdFiltersClickListener
import unnamed.ColorBrushFragment
import unnamed.CropTool
import unnamed.SquareSplashTool
import unnamed.NeonBrushClickListener
import unnamed.ConstraintUtils
import unnamed.DivideClickListener
import unnamed.EditorDodgeClickListener
import unnamed.DrawAdapter
import unnamed.DrawableSticker
import unnamed.EditMode
import unnamed.EditorListener
import unnamed.EditorUiUpdater
import unnamed.EffectAdapter
import unnamed.EffectCodeAsset
import unnamed.EffectSeekListener
import unnamed.EmojiAdapter
import unnamed.EmptyAdListener
import unnamed.EraseClickListener
import unnamed.EraseNeonClickListener
import unnamed.PaintEraseSizeListener
import unnamed.EraseSizeListener
import unnamed.ExitClickListener
import unnamed.FilterAdapter
import unnamed.FilterBitmapCallback
import unnamed.FilterCodeAsset
import unnamed.FilterController
import unnamed.FilterDialogFragment
import unnamed.AdjustValueSeekListener
import unnamed.GlContextManager
import unnamed.GlobalLayoutListener
import unnamed.HardmixClickListener
import unnamed.ImageFrameDialog
import unnamed.ImageSaver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardListener
import unnamed.LegacyFiltersClickListener
import unnamed.MenStickerPagerAdapter
import unnamed.MenStickerTabAdapter
import unnamed.MosaicFragment
import unnamed.OverlayClickListener
import unnamed.PostLayoutRunnable
import unnamed.RatioDialogFragment
import unnamed.RecyclerViewUtils
import unnamed.RefreshRunnable
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.EditorSaveClickListener
import unnamed.TextEditorFragment
import unnamed.SmoothFiltersClickListener
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerAlphaListener
import unnamed.StickerBitmapCallback
import unnamed.StickerDrawable
import unnamed.StickerItem
import unnamed.StickerListener
import unnamed.StickerMenAlphaListener
import unnamed.StickerPagerAdapter
import unnamed.StickerTabAdapter
import unnamed.StickerWomenAlphaListener
import unnamed.ThumbnailAdapter
import unnamed.ToastHelper
import unnamed.ItemListAdapter
import unnamed.CompareTouchListener
import unnamed.UiUtils
import unnamed.ViewType
import unnamed.VintageFiltersClickListener
import unnamed.WarmFiltersClickListener
import unnamed.WomenStickerPagerAdapter
import unnamed.WomenStickerTabAdapter

/**
 * Editor screen that implements the callbacks for every tool panel. It tracks the open tool in
 * currentMode so that Back can close just that tool before it offers to leave the screen.
 * Editor screen that receives callbacks from every tool panel and restores the default layout when
 * a tool is saved or closed.
 */
@Suppress("DEPRECATION", "UnusedAssignment", "NAME_SHADOWING", "SpellCheckingInspection",
    "SameParameterValue", "PrivatePropertyName"
)
/**
 * The activity is passed as `this` to adapters, dialog fragments and the FilterController, so
 * every callback declared in this list runs against the same shotView, filterController and
 * currentMode fields.
 */
class EditorActivity : BaseActivity(),
    EditorListener, View.OnClickListener,
    StickerAdapter.OnStickerClickListener,
    CropTool.Callback,
    RotateCropFragment.RotateResultCallback,
    FilterDialogFragment.BitmapCallback,
    RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener,
    SplashDialogFragment.ResultCallback,
    MosaicFragment.OnMosaicSaveListener,
    ColorBrushFragment.OnColorBrushSaveListener,
    ItemListAdapter.Listener, DrawAdapter.Callback, EmojiAdapter.Callback,
    AdjustAdapter.Listener, ThumbnailAdapter.Callback,
    FilterListener, ResultListener {

    /**
     * Shared constants; MAX_EDIT_DIMENSION is the one read in this class, by both image-loading
     * paths.
     */
    companion object {
        const val INITIAL_POSITION = 0
        @JvmField
        val EDITOR_ID: Int = 0
        /**
         * Longest side, in pixels, that a loaded picture may keep. Both sides are divided by
         * max(w, h) / 1280 when that ratio exceeds 1, so a 4000x3000 photo becomes 1280x960 and a
         * 1000x800 photo is left as it is.
         */
        @JvmField
        val MAX_EDIT_DIMENSION = 1280
    }

    /**
     * Root ConstraintLayout. Opening or closing a tool clones its ConstraintSet, rewrites only
     * anchorLayout's left, right and bottom links, and applies the set back.
     */
    lateinit var mainLayout: ConstraintLayout
    // Guidelines
    lateinit var guideline: Guideline
    /**
     * Bound to R.id.guidelinePaint. The adjust, paint, all-filters and overlay openers tie the
     * anchor's bottom to it, while the save and Back paths tie the anchor back to guideline.
     */
    lateinit var bottomGuideline: Guideline
    /**
     * Wrapper around the photo (relative_layout_wrapper_photo). It is the only view whose
     * constraints are rewritten at run time, always on LEFT, RIGHT and BOTTOM with zero margin.
     */
    lateinit var anchorLayout: RelativeLayout
    lateinit var addStickerIcon: ImageView
    /**
     * Points at whichever colour ThumbnailAdapter was last reset, paint or neon. setupPaintBrush
     * and setupNeonBrush overwrite it on every call.
     */
    var colorAdapter: ThumbnailAdapter? = null
    lateinit var compareEffectIcon: ImageView
    lateinit var dodgeEffectsList: RecyclerView
    lateinit var cleanIcon: ImageView
    /**
     * The editing view. Every tool reads currentBitmap from it, stickers live in its stickers
     * list, and results come back through setImageSource.
     */
    lateinit var shotView: destiny.backgroundchanger.Utils.view.View
    lateinit var warmFilterRecycler: RecyclerView
    lateinit var btnRedo: ImageView
    lateinit var btnSave: ImageView
    lateinit var btnClose: ImageView
    lateinit var btnApply: ImageView
    lateinit var vintageFilterRecycler: RecyclerView
    lateinit var legacyFilterRecycler: RecyclerView
    lateinit var overlayPanel: ConstraintLayout
    // Views
    lateinit var overlayEffectsList: RecyclerView
    lateinit var constraintLayoutEmoji: ConstraintLayout
    lateinit var colorEffectsList: RecyclerView
    lateinit var loadingLayout: RelativeLayout
    lateinit var emojiList: RecyclerView
    lateinit var allFilterRecycler: RecyclerView
    lateinit var vintageFilterTabText: TextView
    lateinit var warmFilterTabText: TextView
    lateinit var stickerTabText: TextView
    lateinit var emojiTabText: TextView
    lateinit var textTabText: TextView
    lateinit var hardmixEffectsList: RecyclerView
    lateinit var overlayTabText: TextView
    lateinit var constraintLayoutConfirmSaveHardmix: ConstraintLayout
    lateinit var allFilterTabText: TextView
    lateinit var divideEffectsList: RecyclerView
    lateinit var constraintLayoutConfirmSaveNeon: ConstraintLayout
    lateinit var neonTabText: TextView
    lateinit var constraintLayoutConfirmSaveFilter: ConstraintLayout
    lateinit var constraintLayoutStickerMen: ConstraintLayout
    lateinit var linearLayoutStickerList: LinearLayout
    lateinit var constraintLayoutSticker: ConstraintLayout
    /**
     * Bottom list of tools. Each tool panel hides it when it opens, and each save or Back path
     * shows it again.
     */
    lateinit var toolList: RecyclerView
    lateinit var legacyFilterTabText: TextView
    lateinit var drawList: RecyclerView
    lateinit var constraintLayoutFilter: ConstraintLayout
    lateinit var bwFilterTabText: TextView
    lateinit var bwFilterRecycler: RecyclerView
    lateinit var blurSeekBar: SeekBar
    lateinit var constraintLayoutPaint: ConstraintLayout
    lateinit var legacyFilterIndicator: View
    lateinit var constraintLayoutNeon: ConstraintLayout
    lateinit var paintTabText: TextView
    lateinit var colorTabText: TextView
    lateinit var bwFilterIndicator: View
    lateinit var overlayAlphaSeekBar: SeekBar
    lateinit var effectIntensitySeekBar: SeekBar
    lateinit var effectsToolbar: LinearLayout
    lateinit var adjustIntensitySeekBar: SeekBar
    lateinit var overlayRatioPanel: ConstraintLayout
    lateinit var filtersToolbar: LinearLayout
    lateinit var filterIntensitySeekBar: SeekBar
    lateinit var addStickerMenIcon: ImageView
    lateinit var adjustCloseIcon: ImageView
    lateinit var brushSeekBar: SeekBar
    lateinit var addStickerWomenIcon: ImageView
    lateinit var btnCancel: ImageView
    lateinit var linearLayoutStickerWomenList: LinearLayout
    lateinit var smoothFilterIndicator: View
    lateinit var redoNeonIcon: ImageView
    lateinit var vintageFilterIndicator: View
    lateinit var warmFilterIndicator: View
    /**
     * Bound to R.id.constraintLayoutSave. Only the DRAW branch shows it, and most other tool
     * openers hide it.
     */
    lateinit var drawToolsPanel: ConstraintLayout
    /**
     * cancelText and discardText are rebound to the views of a fresh exit dialog each time Back
     * reaches the dialog branch.
     */
    lateinit var discardText: TextView
    lateinit var cancelText: TextView
    lateinit var adjustRatioIndicator: View
    lateinit var adjustLayout: ConstraintLayout
    lateinit var addTextLayout: RelativeLayout
    lateinit var constraintLayoutConfirmText: ConstraintLayout
    lateinit var constraintLayoutConfirmAdjust: ConstraintLayout
    // UI Indicators
    lateinit var allFilterIndicator: View
    lateinit var btnUndo: ImageView
    lateinit var adjustAdapter: AdjustAdapter
    /**
     * Set by showTextEditor to the last text dialog shown.
     */
    lateinit var textEditorFragment: TextEditorFragment
    lateinit var seekBarStickerMenAlpha: SeekBar
    lateinit var constraintLayoutConfirmSavePaint: ConstraintLayout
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
    lateinit var stickerRecycler: RecyclerView
    lateinit var emojiRecycler: RecyclerView
    lateinit var textColorRecycler: RecyclerView
    /**
     * Keeps the listener given to the current TextEditorFragment reachable from the activity.
     * showTextEditor replaces it on each call.
     */
    @JvmField
    var textEditorListener: TextEditorFragment.TextEditorListener? = null
    /**
     * Preview thumbnails for the all-filters list. AllFiltersTask clears and refills it on a
     * worker thread and only then builds the adapter. Back in FILTER mode empties it and notifies
     * the adapter if one is attached.
     */
    var allFilterBitmaps: ArrayList<Bitmap?> = ArrayList()
    var effectBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var blurBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var neonBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var paintBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var colorBitmaps: ArrayList<Bitmap?> = ArrayList()
    var mosaicBitmaps: ArrayList<Bitmap?> = ArrayList()
    var adjustBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var overlayBitmaps: ArrayList<Bitmap?> = ArrayList()
    var stickerBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var emojiBitmaps: ArrayList<Bitmap?>? = ArrayList()
    var backgroundBitmaps: ArrayList<Bitmap?>? = ArrayList()
    lateinit var filterController: FilterController
    /**
     * Registered with CGENativeLibrary in onCreate. When the native filter library needs a named
     * image, loadImage reads it from the app's assets, and loadImageOK receives it back once the
     * library is done with it.
     */
    val imageLoadCallback: CGENativeLibrary.LoadImageCallback =
        object : CGENativeLibrary.LoadImageCallback {
            override fun loadImage(name: String?, arg: Any?): Bitmap? {
                var bmp: Bitmap? = null
                try {
                    // A missing or unreadable asset makes the IOException branch return null, so
                    // the native side gets no bitmap instead of an exception. The stream from
                    // assets.open is passed straight to the decoder and closed after it.
                    bmp = assets.open(name!!).use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                }
                return bmp
            }

            // The bitmap is recycled as soon as the library reports it loaded, so an asset bitmap
            // must never be cached or reused elsewhere.
            override fun loadImageOK(bmp: Bitmap?, arg: Any?) {
                bmp!!.recycle()
            }
        }
    /**
     * Both adapters are built at construction with this activity as their callback, and onCreate
     * binds them to drawList and emojiList.
     */
    val drawAdapter = DrawAdapter(this)
    val emojiAdapter = EmojiAdapter(this)
    // State Variables
    var currentMode: EditMode? = EditMode.NONE
    /**
     * One CompareTouchListener instance, attached in onCreate to the adjust, filter and effect
     * compare icons.
     */
    var touchListener: View.OnTouchListener = CompareTouchListener(this)
    lateinit var smoothFilterRecycler: RecyclerView
    lateinit var coldFilterRecycler: RecyclerView
    var overlayEffectTabText: TextView? = null
    lateinit var coldFilterTabText: TextView
    var divideEffectTabText: TextView? = null
    var dodgeEffectTabText: TextView? = null
    var hardmixEffectTabText: TextView? = null
    var colorEffectTabText: TextView? = null
    lateinit var smoothFilterTabText: TextView
    lateinit var coldFilterIndicator: View
    lateinit var compareAdjustIcon: ImageView
    lateinit var recyclerViewAdjust: RecyclerView
    lateinit var cropImageView: ImageView
    lateinit var topBar: ConstraintLayout
    lateinit var seekBarStickerAlpha: SeekBar
    lateinit var compareFilterIcon: ImageView
    lateinit var originalImage: ImageView
    lateinit var linearLayoutStickerMenList: LinearLayout
    lateinit var chromaticList: RecyclerView
    lateinit var sliderIntesity1: SeekBar
    lateinit var neonIcon: ImageView
    lateinit var cleanNeonIcon: ImageView
    lateinit var imageViewBrush: ImageView
    lateinit var constraintLayoutStickerWomen: ConstraintLayout
    lateinit var recyclerViewDrawList: RecyclerView
    @JvmField
    var seekBarStickerWomenAlpha: SeekBar? = null
    lateinit var recyclerViewColorPaint: RecyclerView
    lateinit var recyclerViewColorNeon: RecyclerView
    var linearLayoutHardmix: LinearLayout? = null
    var linearLayoutOverlay: LinearLayout? = null
    var linearLayoutBurn: LinearLayout? = null
    var linearLayoutDivide: LinearLayout? = null
    var linearLayoutDodge: LinearLayout? = null
    var linearLayoutCold: LinearLayout? = null
    var linearLayoutBw: LinearLayout? = null
    var linearLayoutVintage: LinearLayout? = null
    var linearLayoutWarm: LinearLayout? = null
    var linearLayoutSmooth: LinearLayout? = null
    var linearLayoutLegacy: LinearLayout? = null
    var constraintLayoutDraw: ConstraintLayout? = null
    var stickerWomenPager: ViewPager? = null
    lateinit var stickerMenPager: ViewPager
    lateinit var stickerPager: ViewPager
    lateinit var eraseSeekBar: SeekBar
    lateinit var brushNeonSeekBar: SeekBar
    lateinit var eraseNeonSeekBar: SeekBar
    lateinit var eraseIcon: ImageView
    lateinit var eraseNeonIcon: ImageView
    var undoIcon: ImageView? = null
    var redoIcon: ImageView? = null
    var undoNeonIcon: ImageView? = null
    var exitIcon: ImageView? = null
    var saveButton: CardView? = null
    /**
     * photoEditor and filterController are assigned the same FilterController in onCreate. The
     * tool code goes through filterController.
     */
    var photoEditor: FilterController? = null
    /**
     * Created in onCreate. onPause dismisses its popup and onResume attaches it to the content
     * view again.
     */
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Adapter for toolList, built with this activity as its listener, which receives picks in
     * onToolSelected.
     */
    val toolAdapter = ItemListAdapter(this)
    var relativeLayout: RelativeLayout? = null
    var rootLayout: ConstraintLayout? = null
    var optionIcon: ImageView? = null
    var actionIcon: ImageView? = null
    var toolRecycler: RecyclerView? = null
    var colorRecycler: RecyclerView? = null
    var effectRecycler: RecyclerView? = null
    var overlayRecycler: RecyclerView? = null
    /**
     * Per-category thumbnail lists. Each is cleared and refilled inside its task's doInBackground,
     * and its adapter is created in onPostExecute after the fill has finished.
     */
    var bwFilterBitmaps = ArrayList<Bitmap>()
    var vintageFilterBitmaps = ArrayList<Bitmap>()
    var smoothFilterBitmaps = ArrayList<Bitmap>()
    var coldFilterBitmaps = ArrayList<Bitmap>()
    var divideEffectBitmaps = ArrayList<Bitmap>()
    var dodgeEffectBitmaps = ArrayList<Bitmap>()
    var legacyFilterBitmaps = ArrayList<Bitmap>()
    var warmFilterBitmaps = ArrayList<Bitmap>()
    /**
     * Hardmix effect thumbnails, filled by HardmixEffectsTask in EffectCodeAsset.HARDMIX_EFFECTS
     * order.
     */
    var hardmixBitmaps: ArrayList<Bitmap?> = ArrayList<Bitmap?>()

    /**
     * The mode is stored before dispatching, so onBackPressed and the close buttons act on it even
     * when no branch below opens a panel. Any mode other than the four listed only drops the
     * sticker in hand.
     */
    override fun onStickerToolSelected(mode: EditMode?) {
        currentMode = mode
        when (mode) {
            EditMode.STICKER -> setStickerMode()
            EditMode.EMOJI -> setEmojiMode()
            EditMode.TEXT -> setTextMode()
            EditMode.BEAUTY -> setBeautyMode() // the women sticker panel
            else -> shotView.handlingSticker = null
        }
    }

    /**
     * Dispatch for brush-style tools. PAINT and NEON set up the drawing controller in place,
     * MOSAIC and COLOR start a task that opens a dialog, and any other mode only drops the sticker
     * in hand.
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

    /**
     * Opens the general sticker panel from a clean state. The top bar is hidden, shotView is made
     * non-interactive, constraintLayoutSticker and its list are shown, the other panels and text
     * controls are hidden, and stickers left from earlier are removed.
     */
    private fun setStickerMode() {
        hideTopBar()

        // The flag is set before invalidate, so the redraw that invalidate schedules already uses
        // the non-interactive state.
        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutSticker.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutEmoji.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        linearLayoutStickerList.visibility = View.VISIBLE

        // The same three controller steps recur in every panel opener: blank effect on the filter
        // view, reset, then setActive(false). The !! throws if the controller has no filter view.
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        // Stickers from an earlier tool are dropped here, so the only stickers SaveStickersTask
        // can merge are those added while this panel is open.
        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    /**
     * Leaves the screen in the neutral state the sticker openers use. addTextLayout is hidden
     * here; onToolSelected's TEXT branch is the one that shows it.
     */
    private fun setTextMode() {
        hideTopBar()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutConfirmText.visibility = View.VISIBLE
        linearLayoutStickerWomenList.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutEmoji.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    /**
     * MosaicFragmentTask builds its copy off the UI thread and then opens MosaicFragment. The draw
     * panel is hidden and the top bar shown right away, and the edited bitmap returns through the
     * OnMosaicSaveListener callback.
     */
    private fun setMosaicMode() {
        MosaicFragmentTask().execute()
        drawToolsPanel.visibility = View.GONE
        showTopBar()
        shotView.handlingSticker = null
    }

    /**
     * Same flow as mosaic mode: ColoredFragmentTask opens ColorBrushFragment, whose result returns
     * through the OnColorBrushSaveListener callback.
     */
    private fun setColorMode() {
        ColoredFragmentTask().execute()
        drawToolsPanel.visibility = View.GONE
        showTopBar()
        shotView.handlingSticker = null
    }

    /**
     * Opens the neon brush panel in this order: setupNeonBrush (mode 2, active), the panel swap,
     * the three-step controller clear, brush icons shown, anchor pinned above
     * constraintLayoutNeon, setMode(2) again, then a delayed refresh.
     */
    private fun setNeonMode() {
        setupNeonBrush()
        filterController.setActive(true)

        toolList.visibility = View.GONE
        constraintLayoutConfirmSaveNeon.visibility = View.VISIBLE
        drawToolsPanel.visibility = View.GONE
        constraintLayoutNeon.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        constraintLayoutPaint.visibility = View.GONE
        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        hideTopBar()
        // All ten brush icons are shown, paint and neon alike, since setControlsVisible switches
        // them as one group.
        setControlsVisible(true)

        // The anchor is pinned to the left and right of the main layout and its bottom to the top
        // of the neon panel.
        ConstraintSet().apply {
            clone(mainLayout)
            ConstraintUtils.connect(mainLayout, this, anchorLayout.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            ConstraintUtils.connect(constraintLayoutNeon, this, anchorLayout.id, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
            ConstraintUtils.connect(mainLayout, this, anchorLayout.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            applyTo(mainLayout)
        }
        // Applied after reset, so whatever reset changes, the last mode the controller receives
        // before the refresh is 2.
        filterController.setMode(2)
        // The refresh is posted 300 ms later rather than run now, leaving time for the layout pass
        // that applyTo requests.
        postDelayedRefresh()
        shotView.handlingSticker = null
    }

    /**
     * Paint counterpart of setNeonMode. setupPaintBrush activates mode 1, the paint panel and its
     * confirm bar replace the others, the controller is cleared, and mode 1 is set again after the
     * anchor is pinned to bottomGuideline.
     */
    private fun setPaintMode() {
        setupPaintBrush()
        filterController.setActive(true)

        constraintLayoutPaint.visibility = View.VISIBLE
        toolList.visibility = View.GONE
        drawToolsPanel.visibility = View.GONE
        constraintLayoutPaint.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        constraintLayoutConfirmSavePaint.visibility = View.VISIBLE
        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        hideTopBar()
        setControlsVisible(true)

        // This uses the same sides as neon mode, but the anchor's bottom is tied to the
        // bottom guideline instead of a panel, so the preview keeps a fixed lower edge.
        ConstraintSet().apply {
            clone(mainLayout)
            ConstraintUtils.connect(mainLayout, this, anchorLayout.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            ConstraintUtils.connectGuideline(bottomGuideline, this, anchorLayout.id, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
            ConstraintUtils.connect(mainLayout, this, anchorLayout.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            applyTo(mainLayout)
        }

        // Set again after reset, as in neon mode, so mode 1 is the controller's last setting
        // before the refresh.
        filterController.setMode(1)
        postDelayedRefresh()
        shotView.handlingSticker = null
    }

    /**
     * Differs from setStickerMode only in the views it shows, constraintLayoutStickerMen and
     * linearLayoutAll. The clearing steps are the same.
     */
    private fun setEmojiMode() {
        hideTopBar()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutStickerMen.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutEmoji.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        linearLayoutAll.visibility = View.VISIBLE

        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        if (shotView.stickers.isNotEmpty()) {
            shotView.stickers.clear()
            shotView.handlingSticker = null
        }

        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    /** Opens the women sticker panel (constraintLayoutStickerWomen) with its list, as emoji mode opens the men's. */
    private fun setBeautyMode() {
        hideTopBar()

        shotView.interactive = false
        shotView.invalidate()

        constraintLayoutStickerWomen.visibility = View.VISIBLE
        adjustLayout.visibility = View.GONE
        constraintLayoutEmoji.visibility = View.GONE
        constraintLayoutNeon.visibility = View.GONE
        constraintLayoutFilter.visibility = View.GONE
        linearLayoutStickerWomenList.visibility = View.VISIBLE

        filterController.filterView!!.setFilterEffect("")
        filterController.reset()
        filterController.setActive(false)

        // handlingSticker is not cleared in this branch; the assignment at the end of the method
        // covers both paths.
        if (shotView.stickers.isNotEmpty()) shotView.stickers.clear()

        addTextLayout.visibility = View.GONE
        constraintLayoutConfirmText.visibility = View.GONE
        shotView.handlingSticker = null
    }

    /**
     * Maps an adjustment value onto the seek bar as value × max, truncated toward zero. With max
     * 100, a value of 0.25 gives progress 25 and 0.999 gives 99. A null intensity throws at the !!
     * check.
     */
    override fun onIntensityChanged(intensity: AdjustAdapter.Intensity?) {
        intensity!!
        adjustIntensitySeekBar.max
        // Assigning progress fires AdjustValueSeekListener only when the number actually changes.
        adjustIntensitySeekBar.progress = (intensity.value * adjustIntensitySeekBar.max).toInt()
    }

    /**
     * Returns the neon panel to brush state, undoing enableNeonEraser. The brush bar and colour
     * list are visible, the erase bar hidden, the erase icon plain, the first colour selected and
     * scrolled into view, the controller active in mode 2, and the brush size 20.
     */
    fun setupNeonBrush() {
        brushNeonSeekBar.visibility = View.VISIBLE
        recyclerViewColorNeon.visibility = View.VISIBLE

        // The cast is nullable: a list without a ThumbnailAdapter leaves colorAdapter null and the
        // ?. calls are skipped. notifyDataSetChanged rebinds every row so selectedIndex 0 is
        // shown.
        colorAdapter = recyclerViewColorNeon.adapter as ThumbnailAdapter?
        colorAdapter?.selectedIndex = 0
        recyclerViewColorNeon.scrollToPosition(0)
        colorAdapter?.notifyDataSetChanged()

        eraseNeonSeekBar.visibility = View.GONE

        eraseNeonIcon.setImageResource(R.drawable.ic_erase)

        filterController.setMode(2)
        filterController.setActive(true)
        // SeekBar calls its listener only on a real change, so BrushSizeListener hears this reset
        // only when the bar was not already at 20.
        brushNeonSeekBar.progress = 20
    }

    /**
     * Paint twin of setupNeonBrush with mode 1. The scroll comes before the adapter reset here,
     * which makes no difference since both act on the same list.
     */
    fun setupPaintBrush() {
        brushSeekBar.visibility = View.VISIBLE
        recyclerViewColorPaint.visibility = View.VISIBLE
        recyclerViewColorPaint.scrollToPosition(0)

        colorAdapter = recyclerViewColorPaint.adapter as ThumbnailAdapter?
        colorAdapter?.selectedIndex = 0
        colorAdapter?.notifyDataSetChanged()

        eraseSeekBar.visibility = View.GONE

        eraseIcon.setImageResource(R.drawable.ic_erase)

        filterController.setMode(1)
        filterController.setActive(true)
        brushSeekBar.progress = 20
    }

    /**
     * Called with a filter or effect name picked in a list. The name goes straight to the filter
     * view and both intensity bars drop to progress 50. In FILTER or OVERLAY mode the GL surface
     * also gets intensity 0.5 directly; in other modes it keeps its current intensity.
     */
    override fun applyFilter(name: String?) {
        filterController.filterView!!.setFilterEffect(name)
        filterIntensitySeekBar.progress = 50
        effectIntensitySeekBar.progress = 50

        if (currentMode == EditMode.FILTER) {
            // glSurfaceView!! throws when the view has no GL surface, so this call needs the
            // surface to exist in these modes.
            shotView.glSurfaceView!!.setFilterIntensity(0.5f)
        }
        if (currentMode == EditMode.OVERLAY) {
            shotView.glSurfaceView!!.setFilterIntensity(0.5f)
        }
    }

    /**
     * Opens the text dialog with the initial text "Test" and the white colour resource, keeps a
     * reference to it, and installs a listener. Chosen text arrives as a StickerItem and is
     * wrapped into a StickerDrawable on shotView.
     */
    fun showTextEditor() {
        val colorCode = ContextCompat.getColor(this, R.color.itemColorWhite)
        val args = Bundle().apply {
            putString("extra_input_text", "Test")
            putInt("extra_color_code", colorCode)
        }
        // The arguments Bundle is attached before show(), so the fragment finds both extras when
        // it is created.
        val fragment = TextEditorFragment().apply { arguments = args }
        fragment.show(supportFragmentManager, "TextFragment")
        textEditorFragment = fragment
        val listener = object : TextEditorFragment.TextEditorListener {
            override fun onStickerSelected(sticker: StickerItem?) {
                shotView.addSticker(StickerDrawable(applicationContext, sticker!!))
            }

            // Dismissing the dialog with nothing placed sends the user through onBackPressed,
            // which in TEXT mode closes the text panel and resets the layout.
            override fun onTextDismissed() {
                if (shotView.stickers.isEmpty()) onBackPressed()
            }
        }
        textEditorListener = listener
        fragment.setTextListener(listener)
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of colour names, and throws
     * IllegalArgumentException on anything else. For example, "#FF0000" gives opaque red. With no
     * brush view on the controller, the colour is dropped.
     */
    override fun setBrushColorHex(colorHex: String) {
        val controller = filterController!!
        val color = Color.parseColor(colorHex)
        controller.brushDrawingView?.setBrushColor(color)
    }

    // Tab handlers: each shows its panel, highlights its label and moves the tab indicator.
    fun showLegacyFilterTab(view: View?) {
        // Shows legacyFilterRecycler, whitens legacyFilterTabText and reveals legacyFilterIndicator.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.VISIBLE)
        vintageFilterRecycler!!.setVisibility(View.GONE)
        smoothFilterRecycler!!.setVisibility(View.GONE)
        coldFilterRecycler!!.setVisibility(View.GONE)
        warmFilterRecycler!!.setVisibility(View.GONE)
        bwFilterRecycler!!.setVisibility(View.GONE)
        // Every filter tab handler writes all seven lists, all seven labels and all seven
        // indicators, so the result never depends on which tab was open before.
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)
        // Indicators use INVISIBLE rather than GONE, so they keep their space and the tab row does
        // not shift when the selection moves.
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.INVISIBLE)
        legacyFilterIndicator!!.setVisibility(View.VISIBLE)
        vintageFilterIndicator!!.setVisibility(View.INVISIBLE)
        smoothFilterIndicator!!.setVisibility(View.INVISIBLE)
        warmFilterIndicator!!.setVisibility(View.INVISIBLE)
        bwFilterIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun showVintageFilterTab(view: View?) {
        // Shows vintageFilterRecycler, whitens vintageFilterTabText and reveals vintageFilterIndicator.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.GONE)
        vintageFilterRecycler!!.setVisibility(View.VISIBLE)
        smoothFilterRecycler!!.setVisibility(View.GONE)
        coldFilterRecycler!!.setVisibility(View.GONE)
        warmFilterRecycler!!.setVisibility(View.GONE)
        bwFilterRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.INVISIBLE)
        legacyFilterIndicator!!.setVisibility(View.INVISIBLE)
        vintageFilterIndicator!!.setVisibility(View.VISIBLE)
        smoothFilterIndicator!!.setVisibility(View.INVISIBLE)
        warmFilterIndicator!!.setVisibility(View.INVISIBLE)
        bwFilterIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun showSmoothFilterTab(view: View?) {
        // Shows smoothFilterRecycler, whitens smoothFilterTabText and reveals smoothFilterIndicator.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.GONE)
        vintageFilterRecycler!!.setVisibility(View.GONE)
        smoothFilterRecycler!!.setVisibility(View.VISIBLE)
        coldFilterRecycler!!.setVisibility(View.GONE)
        warmFilterRecycler!!.setVisibility(View.GONE)
        bwFilterRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.INVISIBLE)
        legacyFilterIndicator!!.setVisibility(View.INVISIBLE)
        vintageFilterIndicator!!.setVisibility(View.INVISIBLE)
        smoothFilterIndicator!!.setVisibility(View.VISIBLE)
        warmFilterIndicator!!.setVisibility(View.INVISIBLE)
        bwFilterIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun showColdFilterTab(view: View?) {
        // Shows coldFilterRecycler, whitens coldFilterTabText and reveals coldFilterIndicator.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.GONE)
        vintageFilterRecycler!!.setVisibility(View.GONE)
        smoothFilterRecycler!!.setVisibility(View.GONE)
        coldFilterRecycler!!.setVisibility(View.VISIBLE)
        warmFilterRecycler!!.setVisibility(View.GONE)
        bwFilterRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.VISIBLE)
        legacyFilterIndicator!!.setVisibility(View.INVISIBLE)
        vintageFilterIndicator!!.setVisibility(View.INVISIBLE)
        smoothFilterIndicator!!.setVisibility(View.INVISIBLE)
        warmFilterIndicator!!.setVisibility(View.INVISIBLE)
        bwFilterIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun showWarmFilterTab(view: View?) {
        // Shows warmFilterRecycler, whitens warmFilterTabText and reveals warmFilterIndicator.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.GONE)
        vintageFilterRecycler!!.setVisibility(View.GONE)
        smoothFilterRecycler!!.setVisibility(View.GONE)
        coldFilterRecycler!!.setVisibility(View.GONE)
        warmFilterRecycler!!.setVisibility(View.VISIBLE)
        bwFilterRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.INVISIBLE)
        legacyFilterIndicator!!.setVisibility(View.INVISIBLE)
        vintageFilterIndicator!!.setVisibility(View.INVISIBLE)
        smoothFilterIndicator!!.setVisibility(View.INVISIBLE)
        warmFilterIndicator!!.setVisibility(View.VISIBLE)
        bwFilterIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun showBwFilterTab(view: View?) {
        // Shows bwFilterRecycler, whitens bwFilterTabText and reveals bwFilterIndicator. allFilterRecycler
        // is set GONE in every handler of this group and shown by none of them, and
        // allFilterIndicator is likewise always hidden.
        allFilterRecycler!!.setVisibility(View.GONE)
        legacyFilterRecycler!!.setVisibility(View.GONE)
        vintageFilterRecycler!!.setVisibility(View.GONE)
        smoothFilterRecycler!!.setVisibility(View.GONE)
        coldFilterRecycler!!.setVisibility(View.GONE)
        warmFilterRecycler!!.setVisibility(View.GONE)
        bwFilterRecycler!!.setVisibility(View.VISIBLE)
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.white)
        allFilterIndicator!!.setVisibility(View.INVISIBLE)
        coldFilterIndicator!!.setVisibility(View.INVISIBLE)
        legacyFilterIndicator!!.setVisibility(View.INVISIBLE)
        vintageFilterIndicator!!.setVisibility(View.INVISIBLE)
        smoothFilterIndicator!!.setVisibility(View.INVISIBLE)
        warmFilterIndicator!!.setVisibility(View.INVISIBLE)
        bwFilterIndicator!!.setVisibility(View.VISIBLE)
    }
    /**
     * Effect tabs only switch lists and label colours; unlike the filter tabs they have no
     * indicator views. The label fields are nullable and are handed to UiUtils without a check.
     */
    fun showHardmixEffectTab(view: View?) {
        hardmixEffectsList!!.setVisibility(View.VISIBLE)
        dodgeEffectsList!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        divideEffectsList!!.setVisibility(View.GONE)
        overlayEffectsList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(colorEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(hardmixEffectTabText, this, R.color.white)
        UiUtils.setTextColorRes(dodgeEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(divideEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(overlayEffectTabText, this, R.color.grayText)
    }

    fun showColorEffectTab(view: View?) {
        // Shows colorEffectsList and whitens colorEffectTabText.
        colorEffectsList!!.setVisibility(View.VISIBLE)
        hardmixEffectsList!!.setVisibility(View.GONE)
        dodgeEffectsList!!.setVisibility(View.GONE)
        divideEffectsList!!.setVisibility(View.GONE)
        overlayEffectsList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(colorEffectTabText, this, R.color.white)
        UiUtils.setTextColorRes(hardmixEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(dodgeEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(divideEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(overlayEffectTabText, this, R.color.grayText)
    }

    fun showDodgeEffectTab(view: View?) {
        // Shows dodgeEffectsList and whitens dodgeEffectTabText.
        hardmixEffectsList!!.setVisibility(View.GONE)
        dodgeEffectsList!!.setVisibility(View.VISIBLE)
        divideEffectsList!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        overlayEffectsList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(colorEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(hardmixEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(dodgeEffectTabText, this, R.color.white)
        UiUtils.setTextColorRes(divideEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(overlayEffectTabText, this, R.color.grayText)
    }

    fun showDivideEffectTab(view: View?) {
        // Shows divideEffectsList and whitens divideEffectTabText.
        hardmixEffectsList!!.setVisibility(View.GONE)
        dodgeEffectsList!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        divideEffectsList!!.setVisibility(View.VISIBLE)
        overlayEffectsList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(hardmixEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(dodgeEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(divideEffectTabText, this, R.color.white)
        UiUtils.setTextColorRes(overlayEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(colorEffectTabText, this, R.color.grayText)
    }

    fun showOverlayEffectTab(view: View?) {
        // Shows overlayEffectsList and whitens overlayEffectTabText.
        hardmixEffectsList!!.setVisibility(View.GONE)
        dodgeEffectsList!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        divideEffectsList!!.setVisibility(View.GONE)
        overlayEffectsList!!.setVisibility(View.VISIBLE)
        UiUtils.setTextColorRes(colorEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(hardmixEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(dodgeEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(divideEffectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(overlayEffectTabText, this, R.color.white)
    }

    // Runs the save task when storage permission is granted, otherwise requests the permission.
    fun saveAndShareWithPermission(view: View?) {
        // Request code 3 pairs this call with onRequestPermissionsResult, which starts the same
        // task once the user grants. A denial ends the save with no message.
        var granted = false
        if (ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            granted = true
        }
        // The request and the task are mutually exclusive: the task starts here only when the
        // permission was already held.
        if (!granted) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        }
        if (granted) {
            SaveAndShareTask().execute()
        }
    }

    // Switches the brush panel to eraser mode.
    fun enablePaintEraser(view: View?) {
        // setupPaintBrush reverses this, showing the brush bar and colour list again and restoring
        // the plain erase icon.
        brushSeekBar!!.setVisibility(View.GONE)
        recyclerViewColorPaint!!.setVisibility(View.GONE)
        eraseSeekBar!!.setVisibility(View.VISIBLE)
        eraseIcon!!.setImageResource(R.drawable.ic_erase_selected)
        // This handler swaps the opacity controls (brushSeekBar and recyclerViewColorPaint out,
        // eraseSeekBar in), while the handler below swaps the size controls.
        filterController!!.enableEraser()
        // The eraser starts at 20, the same size the brush gets in setupPaintBrush.
        // PaintEraseSizeListener hears this only when the bar was at another value.
        eraseSeekBar!!.setProgress(20)
    }

    // Switches the brush panel to eraser mode.
    fun enableNeonEraser(view: View?) {
        // Neon counterpart of enablePaintEraser; setupNeonBrush reverses it.
        brushNeonSeekBar!!.setVisibility(View.GONE)
        recyclerViewColorNeon!!.setVisibility(View.GONE)
        eraseNeonSeekBar!!.setVisibility(View.VISIBLE)
        eraseNeonIcon!!.setImageResource(R.drawable.ic_erase_selected)
        filterController!!.enableEraser()
        eraseNeonSeekBar!!.setProgress(20)
    }

    /**
     * The only handler that shows allFilterRecycler and allFilterIndicator. Its end state equals
     * the one onCreate sets up.
     */
    fun showAllFilterTab(view: View) {

        allFilterRecycler.visibility = View.VISIBLE

        bwFilterRecycler.visibility = View.GONE

        vintageFilterRecycler.visibility = View.GONE

        smoothFilterRecycler.visibility = View.GONE

        coldFilterRecycler.visibility = View.GONE

        warmFilterRecycler.visibility = View.GONE

        legacyFilterRecycler.visibility = View.GONE


        // Reset Text Color
        UiUtils.setTextColorRes(allFilterTabText, this, R.color.white)
        UiUtils.setTextColorRes(coldFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(legacyFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(vintageFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(smoothFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(warmFilterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(bwFilterTabText, this, R.color.grayText)

        // Reset Indicator Visibility
        allFilterIndicator.visibility = View.VISIBLE
        coldFilterIndicator.visibility = View.INVISIBLE
        legacyFilterIndicator.visibility = View.INVISIBLE
        vintageFilterIndicator.visibility = View.INVISIBLE
        smoothFilterIndicator.visibility = View.INVISIBLE
        warmFilterIndicator.visibility = View.INVISIBLE
        bwFilterIndicator.visibility = View.INVISIBLE
    }



    /**
     * Entry point for the main tool list, with the mode recorded first. ADJUST, TEXT, EMOJI and
     * DRAW set up their panels here; FILTER, OVERLAY, CROP, ROTATE, BACKGROUND, RATIO and the blur
     * and splash modes start tasks or dialogs that finish later. Every path ends by dropping the
     * sticker in hand.
     */
    override fun onToolSelected(mode: EditMode) {
        currentMode = mode
        when (mode) {

            EditMode.FILTER -> {
                hideTopBar()
                if (shotView.stickers.isNotEmpty()) {
                    shotView.stickers.clear()
                    shotView.setHandlingSticker(null)
                }

                addTextLayout.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE

                // execute() runs onPreExecute for all seven tasks at once on this thread, so the
                // loading overlay appears immediately. The background parts then run one after
                // another on AsyncTask's serial executor, in the order started. AllFiltersTask,
                // started first, is the one that opens the filter panel.
                AllFiltersTask().execute()
                BwFiltersTask().execute()
                VintageFiltersTask().execute()
                SmoothFiltersTask().execute()
                ColdFiltersTask().execute()
                WarmFiltersTask().execute()
                LegacyFiltersTask().execute()
            }

            // CropTool receives the activity both as context and as its callback. onCropped then
            // replaces the source, resets currentMode and posts a refresh.
            EditMode.CROP -> {
                CropTool.show(this, this, shotView.currentBitmap)
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
                showTopBar()
            }

            EditMode.ADJUST -> {
                hideTopBar()
                addStickerIcon.visibility = View.VISIBLE
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
                adjustLayout.visibility = View.VISIBLE
                constraintLayoutNeon.visibility = View.GONE
                constraintLayoutFilter.visibility = View.GONE
                constraintLayoutPaint.visibility = View.GONE

                if (shotView.stickers.isNotEmpty()) {
                    shotView.stickers.clear()
                    shotView.setHandlingSticker(null)
                }

                // The anchor layout is pinned left-to-left, bottom-to-top of the bottom
                // guideline, and right-to-right, so the image area ends above the
                // adjust controls. TEXT mode repeats this against the other guideline.
                val set = ConstraintSet()
                set.clone(mainLayout)
                ConstraintUtils.connect(mainLayout, set, anchorLayout.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
                ConstraintUtils.connectGuideline(bottomGuideline, set, anchorLayout.id, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
                ConstraintUtils.connect(mainLayout, set, anchorLayout.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)

                toolList.visibility = View.GONE
                topBar.visibility = View.GONE
                addTextLayout.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                filterController.reset()
                filterController.setActive(false)

                // A fresh AdjustAdapter replaces the previous one each time the tool opens, so no
                // model state from an earlier visit carries over. Calling its listener with model
                // 0 moves adjustIntensitySeekBar through onIntensityChanged.
                adjustAdapter = AdjustAdapter(applicationContext, this)
                recyclerViewAdjust.adapter = adjustAdapter
                adjustAdapter.listener.onIntensityChanged(adjustAdapter.models[0])
                // The adapter's pattern is filled with the origin values of models 0 to 5 and
                // applied as one config, so the preview starts from each adjustment's starting
                // value. models needs at least six entries. The first five are inserted as their
                // string text, and the sixth as an object that MessageFormat formats by its type.
                filterController.glView.setFilterWithConfig(
                    MessageFormat.format(
                        adjustAdapter.formatPattern,
                        *arrayOf<Any>(
                            "${adjustAdapter.models[0]?.originValue}",
                            "${adjustAdapter.models[1]?.originValue}",
                            "${adjustAdapter.models[2]?.originValue}",
                            "${adjustAdapter.models[3]?.originValue}",
                            "${adjustAdapter.models[4]?.originValue}",
                            adjustAdapter.models[5]?.originValue!!
                        )
                    )
                )
            }

            // The rotate fragment works on the current bitmap and reports back through
            // RotateResultCallback. The draw and emoji panels are hidden and the top bar is shown.
            EditMode.ROTATE -> {
                val fragment = RotateCropFragment()
                fragment.bitmap = shotView.currentBitmap
                fragment.callback = this
                fragment.show(supportFragmentManager, "CropFragments")
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
                showTopBar()
            }

            // FrameFragmentTask first builds a blurred copy off the UI thread, then opens
            // ImageFrameDialog with the original and that copy. The result comes back through
            // BitmapResultListener.
            EditMode.BACKGROUND -> {
                FrameFragmentTask().execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
                showTopBar()
            }

            // RatioFragmentTask builds the same kind of blurred copy and then opens
            // RatioDialogFragment, whose result comes back through OnBitmapReadyListener.
            EditMode.RATIO -> {
                RatioFragmentTask().execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
                showTopBar()
            }

            // Only the emoji grid is shown; the top bar and tool list keep their current state.
            EditMode.EMOJI -> {
                constraintLayoutEmoji.visibility = View.VISIBLE
                drawToolsPanel.visibility = View.GONE
            }

            // BLUR and SPLASH share SaturationBlurTask. false makes its second bitmap a blurred
            // copy and true a fully desaturated one, and both open SplashDialogFragment.
            EditMode.BLUR -> {
                SaturationBlurTask(false).execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
            }

            EditMode.SPLASH -> {
                SaturationBlurTask(true).execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
            }

            // The square variants use SaturationBlurAltTask with the same flag meaning, which
            // opens SquareSplashTool instead.
            EditMode.SQUAEBLUR -> {
                SaturationBlurAltTask(false).execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
            }

            EditMode.SQUARESPLASH -> {
                SaturationBlurAltTask(true).execute()
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
            }

            // Opens the text tool. Every sticker is dropped and the controller cleared, so text is
            // placed over the plain picture; the confirm bar and addTextLayout are shown last.
            EditMode.TEXT -> {
                hideTopBar()

                // Text clipping is turned off and the view redrawn before fitPhotoView(), so the fit
                // sees the unclipped view.
                shotView.isClipTextEnabled = false
                shotView.invalidate()
                fitPhotoView()
                toolList.visibility = View.GONE
                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE

                shotView.setHandlingSticker(null)
                shotView.stickers.clear()

                filterController.targetView.setFilterEffect("")

                filterController.reset()
                filterController.setActive(false)

                shotView.setHandlingSticker(null)
                shotView.stickers.clear()

                filterController.targetView.setFilterEffect("")

                filterController.reset()
                filterController.setActive(false)


                // The anchor's bottom goes to guideline here, the same link the text save and Back
                // paths apply, so opening and closing text leaves the photo area where it was.
                val set = ConstraintSet()
                set.clone(mainLayout)
                ConstraintUtils.connect(mainLayout, set, anchorLayout.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
                ConstraintUtils.connectGuideline(guideline, set, anchorLayout.id, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
                ConstraintUtils.connect(mainLayout, set, anchorLayout.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)

                // The text controls appear only after the constraint change is applied.
                constraintLayoutConfirmText.visibility = View.VISIBLE
                addTextLayout.visibility = View.VISIBLE
            }

            // DRAW only shows drawToolsPanel, whose four-column drawList lists the drawing tools.
            // A pick returns through the DrawAdapter callback this class implements.
            EditMode.DRAW -> {
                drawToolsPanel.visibility = View.VISIBLE
                constraintLayoutEmoji.visibility = View.GONE
            }

            EditMode.OVERLAY -> {
                hideTopBar()
                // OverlayEffectsTask starts first and is the only one of these five whose
                // onPostExecute hides the loading overlay and opens overlayPanel. The other four
                // only fill their lists afterwards on the serial executor.
                OverlayEffectsTask().execute()
                HardmixEffectsTask().execute()
                DodgeEffectsTask().execute()
                ColorEffectsTask().execute()
                DivideEffectsTask().execute()

                drawToolsPanel.visibility = View.GONE
                constraintLayoutEmoji.visibility = View.GONE
            }

            else -> Unit
        }
        // Runs after every branch, including modes with no branch, so no tool starts with a
        // sticker selected.
        shotView.setHandlingSticker(null)
    }

    /**
     * Handles the gallery pick started by onReplaceClick with request 123; other request codes
     * only reach super. The picture is decoded, capped at 1280 pixels, turned upright from its
     * EXIF tag and made the new source.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode != 123) return
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A missing intent or data throws at !!, as does a stream that BitmapFactory
                // cannot decode. Both are Exceptions, so the catch below shows the error toast
                // instead.
                val inputStream = contentResolver.openInputStream(intent!!.data!!)
                var decodeStream = BitmapFactory.decodeStream(inputStream)!!

                // Scale safely
                val width = decodeStream.width.toFloat()
                val height = decodeStream.height.toFloat()
                // Worked example: 2560x1440 gives max(2.0, 1.125) = 2.0, so the bitmap is scaled
                // to 1280x720. A 1200x900 picture gives a scale of at most 1 and keeps its size.
                val scale = Math.max(width / MAX_EDIT_DIMENSION, height / MAX_EDIT_DIMENSION)

                // Only larger pictures are scaled; scaling is always downward.
                if (scale > 1.0f) {
                    decodeStream = Bitmap.createScaledBitmap(
                        decodeStream,
                        (width / scale).toInt(),
                        (height / scale).toInt(),
                        false
                    )
                }

                // The EXIF reader gets a second stream on the picked image, since BitmapFactory has
                // consumed the first. If the tag is absent, orientation falls back to 1, the
                // no-transform value.
                inputStream!!.close()
                // use closes the second stream even when ExifInterface throws while parsing it.
                val exifReader = contentResolver.openInputStream(intent.data!!)!!.use { ExifInterface(it) }
                val orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val matrix = Matrix()

                // Maps EXIF orientations 2 to 8 to a matrix and draws a transformed copy.
                // createBitmap with a matrix sizes the result to the transformed bounds, so a
                // 1280x960 bitmap turned by ±90 degrees comes out 960x1280. The source is recycled
                // only after the copy exists, and OutOfMemoryError yields null with decodeStream
                // left intact.
                val newImage = when (orientation) {
                    // A scale of (-1, 1) mirrors left to right.
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                        matrix.setScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }

                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.setRotate(180.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // A 180-degree turn followed by a left-right mirror equals a top-bottom flip.
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // Transpose is a 90-degree turn followed by a left-right mirror. Transverse,
                    // below, uses -90 degrees with the same mirror.
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // A positive angle turns clockwise on screen, since bitmap y grows downward.
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.setRotate(90.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(-90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        matrix.setRotate(-90.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    else -> {
                        decodeStream
                    }
                }

                // The view receives the turned bitmap; decodeStream was already recycled inside the
                // case that built it. When a case hit OutOfMemoryError, newImage is null and the
                // photo is kept as decoded, unturned.
                var sourceImage: Bitmap? = decodeStream
                // This is reference inequality against the decoded bitmap. The else branch of the
                // when returns decodeStream itself, so only orientations 2 to 8 reach the recycle.
                if (newImage != null && newImage != decodeStream) {
                    // recycle() returns at once on a bitmap already recycled by its when branch,
                    // so this call changes nothing on that path.
                    decodeStream.recycle()
                    sourceImage = newImage
                }
                // The new bitmap replaces the source, and the refresh then runs 300 ms later
                // through postDelayedRefresh.
                shotView.setImageSource(sourceImage)

                postDelayedRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
                // Reuse the shared toast unless it belongs to another context
                val contextRef = ToastHelper.contextRef
                if (contextRef == null || contextRef.get() !== this) {
                    ToastHelper.contextRef = WeakReference(this)
                    // Both the duration argument and the later duration setter use
                    // Toast.LENGTH_LONG.
                    val newToast = Toast.makeText(ToastHelper.contextRef!!.get(), "", Toast.LENGTH_LONG)
                    ToastHelper.toast = newToast
                    newToast.duration = Toast.LENGTH_LONG
                }
                // The weak reference is cleared once its activity is collected; in that case no
                // toast is shown.
                if (ToastHelper.contextRef!!.get() != null) {
                    val toast = ToastHelper.toast
                    if (toast != null) {
                        toast.setText("Error: Can not open image")
                        ToastHelper.toast!!.show()
                    }
                }
            }
        } else {
            // Any result other than RESULT_OK for request 123, such as backing out of the picker,
            // closes the editor.
            finish()
        }
    }



    /**
     * Back first closes the tool named by currentMode: it restores that tool's panels, ties the
     * anchor back to guideline and sets the mode to NONE. Only with no handled tool open (NONE,
     * CROP, EMOJI and the other unlisted modes) does it offer the exit dialog. super.onBackPressed
     * is never called, so leaving goes only through finish() in that dialog.
     */
    @SuppressLint("WrongViewCast")
    override fun onBackPressed() {
        when (currentMode) {
            // Leaves the filter tool without saving. The preview effect is blanked through
            // editorView, and the applied source bitmap is never touched.
            EditMode.FILTER -> {
                constraintLayoutFilter.visibility = View.GONE
                constraintLayoutConfirmSaveFilter.visibility = View.GONE
                toolList.visibility = View.VISIBLE // Ensure toolList is visible
                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)
                }
                showTopBar()
                filterController.editorView!!.setFilterEffect("")
                compareFilterIcon.visibility = View.GONE
                // Only the all-filters thumbnails are emptied; the six category lists keep theirs
                // until their tasks clear them on the next visit.
                allFilterBitmaps.clear()
                if (allFilterRecycler.adapter != null) {
                    allFilterRecycler.adapter!!.notifyDataSetChanged()
                }
                currentMode = EditMode.NONE
            }
            // The adjust preview is dropped by blanking the effect. adjustAdapter keeps its models
            // until the next ADJUST visit replaces it.
            EditMode.ADJUST -> {
                filterController.editorView!!.setFilterEffect("")
                compareAdjustIcon.visibility = View.GONE
                adjustLayout.visibility = View.GONE
                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)
                }
                toolList.visibility = View.VISIBLE
                topBar.visibility = View.VISIBLE
                showTopBar()
                currentMode = EditMode.NONE
            }
            // Discards the overlay preview and empties overlayBitmaps. The hardmix, dodge, colour
            // and divide lists keep their thumbnails.
            EditMode.OVERLAY -> {
                filterController.editorView!!.setFilterEffect("")
                compareEffectIcon.visibility = View.GONE
                overlayPanel.visibility = View.GONE
                overlayBitmaps.clear()

                if (overlayEffectsList.adapter != null) {
                    overlayEffectsList.adapter!!.notifyDataSetChanged()
                }

                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)
                }
                showTopBar()
                constraintLayoutConfirmSaveHardmix.visibility = View.GONE
                toolList.visibility = View.VISIBLE // Show bottom panel
                currentMode = EditMode.NONE
            }
            // Text stickers placed in this session are discarded, not merged into the source.
            EditMode.TEXT -> {
                if(shotView.stickers.isNotEmpty()){
                    shotView.stickers.clear()
                    shotView.handlingSticker=null
                }
                toolList.visibility = View.VISIBLE
                addTextLayout.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                shotView.handlingSticker=null
                // needsRedraw is set before invalidate, so the draw that invalidate schedules sees
                // it.
                shotView.needsRedraw=true
                shotView.invalidate()
                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)

                }
                showTopBar()
                currentMode = EditMode.NONE
            }
            // Leaves paint without saving. The panel and four brush icons are hidden, the
            // controller is disabled and reset, the anchor goes back to guideline, and a refresh
            // is posted 300 ms later.
            EditMode.PAINT -> {
                constraintLayoutPaint.visibility = View.GONE
               // showTopBar runs both before and after the layout reset in this branch.
               // Moving or dropping either call changes when the top bar appears relative to
               // the constraint change.
               showTopBar()
                cleanIcon.visibility = View.GONE
                imageViewBrush.visibility = View.GONE
                redoNeonIcon.visibility = View.GONE
                eraseIcon.visibility = View.GONE
                toolList.visibility = View.VISIBLE // Show bottom panel
                constraintLayoutConfirmSavePaint.visibility = View.GONE
                // The controller is disabled before the layout change and reset after it.
                filterController.setEnabled(false)
                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)
                }
                filterController.reset()
                showTopBar()
                currentMode = EditMode.NONE
                postDelayedRefresh()
            }
            EditMode.STICKER -> {

                // With stickers placed, Back works in two steps. If addStickerIcon is hidden, the
                // first press only hides the sticker list and shows addStickerIcon. A second press,
                // with addStickerIcon visible, clears the stickers and closes the panel.
                if (shotView.stickers.size > 0) {
                    if (addStickerIcon.visibility != View.VISIBLE){
                        linearLayoutStickerList.visibility = View.GONE
                        addStickerIcon.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        addStickerIcon.visibility = View.GONE
                        shotView.handlingSticker=null
                        linearLayoutStickerList.visibility = View.VISIBLE
                        constraintLayoutSticker.visibility = View.GONE
                        toolList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    linearLayoutStickerList.visibility = View.VISIBLE
                    constraintLayoutSticker.visibility = View.GONE
                    addStickerIcon.visibility = View.GONE
                    shotView.handlingSticker=null
                    toolList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                linearLayoutStickerList.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showTopBar()
            }
            EditMode.MACKUER -> {

                // Same two-step rule as the sticker branch. addStickerMenIcon plays the role of
                // addStickerIcon and linearLayoutStickerMenList plays the role of the sticker list.
                if (shotView.stickers.size > 0) {
                    if (addStickerMenIcon.visibility != View.VISIBLE){
                        linearLayoutStickerMenList.visibility = View.GONE
                        addStickerMenIcon.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        addStickerMenIcon.visibility = View.GONE
                        shotView.handlingSticker=null
                        linearLayoutStickerMenList.visibility = View.VISIBLE
                        constraintLayoutStickerMen.visibility = View.GONE
                        toolList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    linearLayoutStickerMenList.visibility = View.VISIBLE
                    constraintLayoutStickerMen.visibility = View.GONE
                    addStickerMenIcon.visibility = View.GONE
                    shotView.handlingSticker=null
                    toolList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                // These run on every path, so linearLayoutStickerMenList is always visible and the mode is always
                // NONE when this branch ends.
                linearLayoutStickerMenList.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showTopBar()
            }
            EditMode.BEAUTY -> {
                // Same two-step rule again. addStickerWomenIcon is the marker view and linearLayoutStickerWomenList is the
                // list that is hidden on the first press.
                if (shotView.stickers.size > 0) {
                    if (addStickerWomenIcon.visibility != View.VISIBLE){
                        linearLayoutStickerWomenList.visibility = View.GONE
                        addStickerWomenIcon.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        addStickerWomenIcon.visibility = View.GONE
                        shotView.handlingSticker=null
                        linearLayoutStickerWomenList.visibility = View.VISIBLE
                        constraintLayoutStickerWomen.visibility = View.GONE
                        toolList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    linearLayoutStickerWomenList.visibility = View.VISIBLE
                    constraintLayoutStickerWomen.visibility = View.GONE
                    addStickerWomenIcon.visibility = View.GONE
                    shotView.handlingSticker=null
                    toolList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                // These run on every path, so linearLayoutStickerWomenList is always shown again and the mode is
                // reset to NONE.
                linearLayoutStickerWomenList.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showTopBar()
            }
            // Neon counterpart of the paint branch, hiding the neon panel, its confirm bar and the
            // neon icons.
            EditMode.NEON -> {
                showTopBar()
                cleanNeonIcon.visibility = View.GONE
                neonIcon.visibility = View.GONE
                eraseNeonIcon.visibility = View.GONE
                constraintLayoutNeon.visibility = View.GONE
                toolList.visibility = View.VISIBLE
                constraintLayoutConfirmSaveNeon.visibility = View.GONE
               filterController.setEnabled(false)
                mainLayout.let { constraintLayout ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet.applyTo(constraintLayout)
                }
                filterController.reset()
                showTopBar()
                currentMode = EditMode.NONE
                postDelayedRefresh()
            }
            else -> {
                // A new Dialog is built on each Back press that reaches this branch. Cancelable,
                // so touching outside or pressing Back inside it only dismisses it.
                val dialog = Dialog(this, R.style.UploadDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_exit)
                dialog.setCancelable(true)
                dialog.show()


                // findViewById looks inside the dialog's own content view, so dialog_exit must
                // contain both ids.
                cancelText = dialog.findViewById(R.id.textViewCancel)
                discardText = dialog.findViewById(R.id.textViewDiscard)
                cancelText.setOnClickListener {
                    dialog.dismiss()
                }

                // The dialog is dismissed before finish(), so it is not left attached to a
                // finishing activity.
                discardText.setOnClickListener {
                    dialog.dismiss()
                    finish()
                }
            }
        }
    }

    /**
     * Single click handler for the save, close, undo, redo and clean buttons whose ids onCreate
     * registers in one loop. Each save branch resets the layout and sets currentMode to NONE
     * itself; each close branch defers to onBackPressed.
     */
    override
    fun onClick(view: View) {
        when (view.id) {
            // SaveFilterTask captures the view's current image, adjustments included, and makes it
            // the new source in onPostExecute.
            R.id.imageViewSaveAdjust -> {
                // The save task is only started here. The panel switches to the tool list right
                // away, without waiting for the task to finish.
                SaveFilterTask().execute()
                // The loading overlay raised by the task sets FLAG_NOT_TOUCHABLE, so no other tool
                // can start before the saved bitmap is applied.
                compareAdjustIcon!!.visibility = View.GONE
                adjustLayout!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                topBar!!.visibility = View.VISIBLE
                val set = ConstraintSet()
                set.clone(mainLayout)
                // The anchor's left, bottom and right are re-pinned to the main layout and
                // guideline with no margin, resetting whatever a tool panel changed.
                ConstraintUtils.connect(
                    mainLayout,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.LEFT,
                    0
                )
                ConstraintUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                ConstraintUtils.connect(
                    mainLayout,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.RIGHT,
                    0
                )
                set.applyTo(mainLayout)
                showTopBar()
                currentMode = EditMode.NONE
            }

            // Close buttons restore the top bar before handing off to the back handler. They
            // never reset currentMode here.
            R.id.imageViewCloseAdjust -> {
                showTopBar()
                onBackPressed()
                return
            }

            // Confirms text. The selection is dropped and the outline setting switched on before
            // the capture, then the text panel closes and the layout returns to guideline.
            R.id.imageViewSaveText -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                constraintLayoutConfirmText!!.visibility = View.GONE
                addTextLayout!!.visibility = View.GONE
                // SaveStickersTask runs only when text was added, so an empty session leaves the
                // source bitmap untouched.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                val set = ConstraintSet()
                set.clone(mainLayout)
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
                ConstraintUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                toolList!!.visibility = View.VISIBLE
                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            R.id.imageViewCloseText -> {
                showTopBar()
                onBackPressed()
                return
            }

            // All these close buttons share onBackPressed's per-mode handling, so each closes
            // whichever tool currentMode names.
            R.id.image_view_close_filter, R.id.image_view_close_paint, R.id.image_view_close_neon,
            R.id.image_view_close_hardmix, R.id.image_view_close_sticker_women,
            R.id.image_view_close_sticker_men, R.id.image_view_close_sticker -> {
                showTopBar()
                onBackPressed()
                return
            }

            // Undo works on whole groups. For example, with undoStack [[a, b], [c]], the group [c]
            // moves to redoStack and path c leaves drawnPaths, while a and b stay drawn.
            R.id.image_view_undo_neon, R.id.image_view_undo -> {
                // Moves the last stroke group from the undo history to the redo history
                val drawingView = filterController!!.drawingView
                if (drawingView != null) {
                    if (!drawingView.undoStack.empty()) {
                        val paths = drawingView.undoStack.pop()
                        drawingView.redoStack.push(paths)
                        drawingView.drawnPaths.removeAll(paths)
                        drawingView.invalidate()
                    }
                    // The listener is told about the undo even when the stack was empty and
                    // nothing changed.
                    drawingView.listener?.onUndo(drawingView)
                    drawingView.undoStack.empty()
                }
                return
            }

            // Redo is the inverse of undo. The popped group is pushed path by path onto drawnPaths
            // and then onto undoStack as a whole, so a later undo removes the same group again.
            R.id.image_view_redo, R.id.image_view_redo_neon -> {
                // Puts the last undone stroke group back onto the canvas
                val drawingView = filterController!!.drawingView
                if (drawingView != null) {
                    if (!drawingView.redoStack.empty()) {
                        val paths = drawingView.redoStack.pop()
                        for (path in paths) {
                            drawingView.drawnPaths.push(path)
                        }
                        drawingView.undoStack.push(paths)
                        drawingView.invalidate()
                    }
                    drawingView.listener?.onRedo(drawingView)
                    drawingView.redoStack.empty()
                }
                return
            }

            // Clearing is left entirely to the controller; the undo and redo stacks are not
            // touched here.
            R.id.image_view_clean, R.id.image_view_clean_neon -> {
                filterController!!.clear()
                return
            }

            R.id.image_view_save_paint -> {
                // The loading indicator appears before saving starts. runOnUiThread runs the block
                // immediately when already on the UI thread, so saveDrawing can finish before the
                // top bar is shown.
                setLoadingVisible(true)
                runOnUiThread {
                    saveDrawing()
                }

                // This branch hides no paint or neon views itself; it only shows the top bar and
                // resets the mode after saveDrawing has run.
                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_neon -> {
                setLoadingVisible(true)
                runOnUiThread {
                    saveDrawing()
                }

                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            // Stickers are merged into the source only when at least one exists. Either way the
            // sticker panel closes and its list is restored for the next visit.
            R.id.image_view_save_sticker -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                seekBarStickerAlpha!!.visibility = View.GONE
                addStickerIcon!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                linearLayoutStickerList!!.visibility = View.VISIBLE
                constraintLayoutSticker!!.visibility = View.GONE
                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_sticker_men -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                seekBarStickerMenAlpha!!.visibility = View.GONE
                addStickerMenIcon!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                // Same rule as the plain sticker tool; this branch also restores linearLayoutStickerWomenList, which
                // belongs to this panel only.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                linearLayoutStickerWomenList!!.visibility = View.VISIBLE
                constraintLayoutStickerMen!!.visibility = View.GONE
                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_sticker_women -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                filterIntensitySeekBar!!.visibility = View.GONE
                addStickerWomenIcon!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                // This branch restores linearLayoutStickerMenList instead, since each sticker panel hides a
                // different sibling when it opens.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                linearLayoutStickerMenList!!.visibility = View.VISIBLE
                constraintLayoutStickerWomen!!.visibility = View.GONE
                showTopBar()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_filter -> {
                // Unlike the adjust save, the top bar is shown before the layout reset here.
                // Each only changes visibility or constraints, so the order does not matter.
                SaveFilterTask().execute()
                compareFilterIcon!!.visibility = View.GONE
                constraintLayoutConfirmSaveFilter!!.visibility = View.GONE
                constraintLayoutFilter!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                showTopBar()
                val set = ConstraintSet()
                set.clone(mainLayout)
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
                ConstraintUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                currentMode = EditMode.NONE
                return
            }

            // Overlay-effect save: same flow as the filter save, but it closes overlayPanel and
            // its confirm bar.
            R.id.image_view_save_hardmix -> {
                SaveFilterTask().execute()
                compareEffectIcon!!.visibility = View.GONE
                constraintLayoutConfirmSaveHardmix!!.visibility = View.GONE
                overlayPanel!!.visibility = View.GONE
                toolList!!.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                val set = ConstraintSet()
                set.clone(mainLayout)
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
                ConstraintUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                showTopBar()
                currentMode = EditMode.NONE
                return
            }
        }
    }

    /**
     * Builds the screen in a fixed order: window flags and layout, the native image callback, view
     * lookups and their initial visibility, listeners, list managers and adapters, the image load,
     * the FilterController and the keyboard provider. setControlsVisible(false) comes last because
     * it dereferences every brush icon field assigned above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, or the platform throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_editor)

        // Registered before any filter work can start, so images named in filter configs can be
        // resolved. The same call is repeated further down with the same arguments.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null)

        val sdkInt = Build.VERSION.SDK_INT
        // Below Android O the window is set not to resize or pan when the soft keyboard opens.
        if (sdkInt < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        loadingLayout = findViewById<View>(R.id.relative_layout_loading) as RelativeLayout
        // The loading overlay starts visible without FLAG_NOT_TOUCHABLE, since setLoadingVisible
        // is not used here. shotView starts invisible.
        loadingLayout!!.visibility = View.VISIBLE
        shotView = findViewById<View>(R.id.photo_editor_view) as destiny.backgroundchanger.Utils.view.View
        shotView!!.visibility = View.INVISIBLE

        toolList = findViewById<View>(R.id.recyclerViewTools) as RecyclerView

        drawList = findViewById<View>(R.id.recyclerViewDraw) as RecyclerView
        emojiList = findViewById<View>(R.id.recyclerViewemoji) as RecyclerView
        allFilterRecycler = findViewById<View>(R.id.recycler_view_filter_all) as RecyclerView
        bwFilterRecycler = findViewById<View>(R.id.recycler_view_filter_bw) as RecyclerView
        vintageFilterRecycler = findViewById<View>(R.id.recycler_view_filter_vintage) as RecyclerView
        smoothFilterRecycler = findViewById<View>(R.id.recycler_view_filter_smooth) as RecyclerView
        coldFilterRecycler = findViewById<View>(R.id.recycler_view_filter_cold) as RecyclerView

        warmFilterRecycler = findViewById<View>(R.id.recycler_view_filter_warm) as RecyclerView
        legacyFilterRecycler = findViewById<View>(R.id.recycler_view_filter_legacy) as RecyclerView
        // Of the seven filter lists only allFilterRecycler stays visible, matching
        // showAllFilterTab's state.
        bwFilterRecycler!!.visibility = View.GONE
        vintageFilterRecycler!!.visibility = View.GONE
        smoothFilterRecycler!!.visibility = View.GONE
        coldFilterRecycler!!.visibility = View.GONE
        warmFilterRecycler!!.visibility = View.GONE
        legacyFilterRecycler!!.visibility = View.GONE

        allFilterIndicator = findViewById(R.id.view_all)

        coldFilterIndicator = findViewById(R.id.view_cold)

        // legacyFilterIndicator is bound to R.id.view_bw and bwFilterIndicator to
        // R.id.view_legacy, so the legacy handler lights view_bw and the black-and-white handler
        // lights view_legacy.
        legacyFilterIndicator = findViewById(R.id.view_bw)

        vintageFilterIndicator = findViewById(R.id.view_vintage)

        smoothFilterIndicator = findViewById(R.id.view_smooth)

        warmFilterIndicator = findViewById(R.id.view_warm)

        bwFilterIndicator = findViewById(R.id.view_legacy)

        // The "all" indicator is the only one left visible, matching allFilterRecycler as the only
        // visible filter list.
        legacyFilterIndicator?.visibility = View.INVISIBLE
        coldFilterIndicator?.visibility = View.INVISIBLE
        vintageFilterIndicator?.visibility = View.INVISIBLE
        smoothFilterIndicator?.visibility = View.INVISIBLE
        warmFilterIndicator?.visibility = View.INVISIBLE
        bwFilterIndicator?.visibility = View.INVISIBLE

        linearLayoutHardmix = findViewById<View>(R.id.linearLayoutHardmix) as LinearLayout

        linearLayoutOverlay = findViewById<View>(R.id.linearLayoutOverlay) as LinearLayout

        linearLayoutBurn = findViewById<View>(R.id.linearLayoutBurn) as LinearLayout

        linearLayoutDivide = findViewById<View>(R.id.linearLayoutDivide) as LinearLayout

        linearLayoutDodge = findViewById<View>(R.id.linearLayoutDodge) as LinearLayout

        // Label fields are bound to ids that do not follow their names, and filter and effect
        // labels use one id family. For example, coldFilterTabText holds text_view_list_hardmix,
        // allFilterTabText holds text_view_list_burn and hardmixEffectTabText holds
        // text_view_list_bw. The tab handlers recolour whatever view a field holds, so layout
        // edits must follow these bindings.
        coldFilterTabText = findViewById<View>(R.id.text_view_list_hardmix) as TextView

        divideEffectTabText = findViewById<View>(R.id.text_view_list_dodge) as TextView

        overlayEffectTabText = findViewById<View>(R.id.text_view_list_divide) as TextView

        allFilterTabText = findViewById<View>(R.id.text_view_list_burn) as TextView

        colorEffectTabText = findViewById<View>(R.id.text_view_list_Overlay) as TextView

        linearLayoutAll = findViewById<View>(R.id.linearLayoutAll) as LinearLayout

        linearLayoutCold = findViewById<View>(R.id.linearLayoutCold) as LinearLayout

        linearLayoutBw = findViewById<View>(R.id.linearLayoutBW) as LinearLayout

        linearLayoutVintage = findViewById<View>(R.id.linearLayoutVintage) as LinearLayout

        linearLayoutWarm = findViewById<View>(R.id.linearLayoutWarm) as LinearLayout

        linearLayoutSmooth = findViewById<View>(R.id.linearLayoutSmooth) as LinearLayout

        linearLayoutLegacy = findViewById<View>(R.id.linearLayoutLegacy) as LinearLayout

        legacyFilterTabText = findViewById<View>(R.id.text_view_list_all) as TextView

        hardmixEffectTabText = findViewById<View>(R.id.text_view_list_bw) as TextView

        smoothFilterTabText = findViewById<View>(R.id.text_view_list_vintage) as TextView

        dodgeEffectTabText = findViewById<View>(R.id.text_view_list_smooth) as TextView

        vintageFilterTabText = findViewById<View>(R.id.text_view_list_cold) as TextView

        bwFilterTabText = findViewById<View>(R.id.text_view_list_warm) as TextView

        warmFilterTabText = findViewById<View>(R.id.text_view_list_legacy) as TextView

        dodgeEffectsList = findViewById<View>(R.id.recycler_view_dodge) as RecyclerView

        hardmixEffectsList = findViewById<View>(R.id.recycler_view_hardmix) as RecyclerView

        overlayEffectsList = findViewById<View>(R.id.recycler_view_overlay) as RecyclerView

        divideEffectsList = findViewById<View>(R.id.recycler_view_divide) as RecyclerView

        // colorEffectsList is bound to recycler_view_burn. overlayEffectsList is the only effect
        // list not hidden below, matching the overlay panel that OverlayEffectsTask opens.
        colorEffectsList = findViewById<View>(R.id.recycler_view_burn) as RecyclerView

        // The blend-effect lists start hidden in the same way. Only overlayEffectsList is left visible
        // here.
        dodgeEffectsList!!.visibility = View.GONE
        divideEffectsList!!.visibility = View.GONE
        hardmixEffectsList!!.visibility = View.GONE

        colorEffectsList!!.visibility = View.GONE
        recyclerViewAdjust = findViewById<View>(R.id.recyclerViewAdjust) as RecyclerView

        // From here on the panels are looked up; every later ConstraintSet is cloned from this
        // root.
        mainLayout = findViewById<View>(R.id.constraint_layout_root_view) as ConstraintLayout

        constraintLayoutFilter = findViewById<View>(R.id.constraint_layout_filter) as ConstraintLayout

        adjustLayout = findViewById<View>(R.id.constraintLayoutAdjust) as ConstraintLayout

        overlayPanel = findViewById<View>(R.id.constraint_layout_Effect) as ConstraintLayout

        constraintLayoutSticker = findViewById<View>(R.id.constraint_layout_sticker) as ConstraintLayout

        constraintLayoutStickerWomen = findViewById<View>(R.id.constraint_layout_sticker_women) as ConstraintLayout

        constraintLayoutStickerMen = findViewById<View>(R.id.constraint_layout_sticker_men) as ConstraintLayout

        constraintLayoutConfirmText = findViewById<View>(R.id.constraint_layout_confirm_text) as ConstraintLayout

        stickerWomenPager = findViewById<View>(R.id.stickerWomenViewpaper) as ViewPager

        stickerMenPager = findViewById<View>(R.id.stickerMenViewpaper) as ViewPager

        stickerPager = findViewById<View>(R.id.stickerViewpaper) as ViewPager

        linearLayoutStickerWomenList = findViewById<View>(R.id.linear_layout_wrapper_sticker_women_list) as LinearLayout

        linearLayoutStickerMenList = findViewById<View>(R.id.linear_layout_wrapper_sticker_men_list) as LinearLayout

        linearLayoutStickerList = findViewById<View>(R.id.linear_layout_wrapper_sticker_list) as LinearLayout

        // bottomGuideline comes from guidelinePaint and guideline from R.id.guideline. The two
        // lines are where the anchor's bottom is tied while a tool is open or closed.
        bottomGuideline = findViewById<View>(R.id.guidelinePaint) as Guideline

        guideline = findViewById<View>(R.id.guideline) as Guideline

        // adjustIntensitySeekBar is bound to seekbar_filter, while filterIntensitySeekBar, below,
        // is bound to seekbarAdjust.
        adjustIntensitySeekBar = findViewById<View>(R.id.seekbar_filter) as SeekBar

        effectIntensitySeekBar = findViewById<View>(R.id.seekbar_effect) as SeekBar

        seekBarStickerMenAlpha = findViewById<View>(R.id.seekbarStickerMenAlpha) as SeekBar
        seekBarStickerMenAlpha!!.visibility = View.GONE

        seekBarStickerWomenAlpha = findViewById<View>(R.id.seekbarStickerWomenAlpha) as SeekBar
        seekBarStickerWomenAlpha!!.visibility = View.GONE

        seekBarStickerAlpha = findViewById<View>(R.id.seekbarStickerAlpha) as SeekBar
        seekBarStickerAlpha!!.visibility = View.GONE

        constraintLayoutPaint = findViewById<View>(R.id.constraintLayoutPaint) as ConstraintLayout

        recyclerViewColorPaint = findViewById<View>(R.id.recyclerViewColorPaint) as RecyclerView

        constraintLayoutNeon = findViewById<View>(R.id.constraintLayoutNeon) as ConstraintLayout

        recyclerViewColorNeon = findViewById<View>(R.id.recyclerViewColorNeon) as RecyclerView

        imageViewBrush = findViewById<View>(R.id.imageViewBrush) as ImageView

        eraseIcon = findViewById<View>(R.id.image_view_erase) as ImageView

        eraseNeonIcon = findViewById<View>(R.id.image_view_erase_neon) as ImageView

        // Undo, redo and clean icons all start hidden; setControlsVisible(true) shows them when a
        // brush tool opens.
        undoIcon = findViewById<View>(R.id.image_view_undo) as ImageView
        undoIcon!!.visibility = View.GONE

        redoIcon = findViewById<View>(R.id.image_view_redo) as ImageView
        redoIcon!!.visibility = View.GONE

        cleanIcon = findViewById<View>(R.id.image_view_clean) as ImageView
        cleanIcon!!.visibility = View.GONE

        cleanNeonIcon = findViewById<View>(R.id.image_view_clean_neon) as ImageView
        cleanNeonIcon!!.visibility = View.GONE

        undoNeonIcon = findViewById<View>(R.id.image_view_undo_neon) as ImageView
        undoNeonIcon!!.visibility = View.GONE

        redoNeonIcon = findViewById<View>(R.id.image_view_redo_neon) as ImageView

        redoNeonIcon!!.visibility = View.GONE

        brushSeekBar = findViewById<View>(R.id.seekbarBrushSize) as SeekBar

        eraseSeekBar = findViewById<View>(R.id.seekbarEraseSize) as SeekBar

        neonIcon = findViewById<View>(R.id.imageViewNeon) as ImageView

        brushNeonSeekBar = findViewById<View>(R.id.seekbarBrushSizeNeon) as SeekBar

        eraseNeonSeekBar = findViewById<View>(R.id.seekbarEraseSizeNeon) as SeekBar

        anchorLayout = findViewById<View>(R.id.relative_layout_wrapper_photo) as RelativeLayout

        saveButton = findViewById<View>(R.id.text_view_save) as CardView

        exitIcon = findViewById<View>(R.id.image_view_exit) as ImageView

        // topBar is bound to constraintLayoutSaveEditing; hideTopBar and showTopBar only switch
        // this view.
        topBar = findViewById<View>(R.id.constraintLayoutSaveEditing) as ConstraintLayout

        drawToolsPanel = findViewById<View>(R.id.constraintLayoutSave) as ConstraintLayout

        constraintLayoutConfirmSavePaint = findViewById<View>(R.id.constraint_layout_confirm_save_paint) as ConstraintLayout

        constraintLayoutConfirmSaveNeon = findViewById<View>(R.id.constraint_layout_confirm_save_neon) as ConstraintLayout

        constraintLayoutDraw = findViewById<View>(R.id.constraint_layout_draw) as ConstraintLayout

        constraintLayoutEmoji = findViewById<View>(R.id.constraint_layout_emoji) as ConstraintLayout

        constraintLayoutConfirmSaveHardmix = findViewById<View>(R.id.constraint_layout_confirm_save_hardmix) as ConstraintLayout
        constraintLayoutConfirmSaveFilter = findViewById<View>(R.id.constraint_layout_confirm_save_filter) as ConstraintLayout

        compareAdjustIcon = findViewById<View>(R.id.imageViewCompareAdjust) as ImageView
        // The compare icons react to touch rather than click, so a press can last as long as the
        // finger is held. All three share one CompareTouchListener.
        compareAdjustIcon!!.setOnTouchListener(touchListener)
        compareAdjustIcon!!.visibility = View.GONE

        compareFilterIcon = findViewById<View>(R.id.image_view_compare_filter) as ImageView
        compareFilterIcon!!.setOnTouchListener(touchListener)
        compareFilterIcon!!.visibility = View.GONE

        compareEffectIcon = findViewById<View>(R.id.image_view_compare_effect) as ImageView
        compareEffectIcon!!.setOnTouchListener(touchListener)
        compareEffectIcon!!.visibility = View.GONE

        filterIntensitySeekBar = findViewById<View>(R.id.seekbarAdjust) as SeekBar

        addTextLayout = findViewById<View>(R.id.relative_layout_add_text) as RelativeLayout
        addTextLayout!!.visibility = View.GONE
        // Each click helper below is built with this activity, which it calls back into.
        saveButton!!.setOnClickListener(EditorSaveClickListener(this))

        exitIcon!!.setOnClickListener(ExitClickListener(this))

        eraseIcon!!.setOnClickListener(EraseClickListener(this))

        imageViewBrush!!.setOnClickListener(BrushClickListener(this))

        // The erase bar drives PaintEraseSizeListener and the brush bar drives PaintBrushSizeListener.
        // The neon bars below use the size listeners instead.
        eraseSeekBar!!.setOnSeekBarChangeListener(PaintEraseSizeListener(this))
        brushSeekBar!!.setOnSeekBarChangeListener(PaintBrushSizeListener(this))

        eraseNeonIcon!!.setOnClickListener(EraseNeonClickListener(this))
        // The neon icon is wired to NeonBrushClickListener. The handler is attached exactly as
        // written.
        neonIcon!!.setOnClickListener(NeonBrushClickListener(this))

        eraseNeonSeekBar!!.setOnSeekBarChangeListener(EraseSizeListener(this))
        brushNeonSeekBar!!.setOnSeekBarChangeListener(BrushSizeListener(this))

        // Each filter-tab wrapper gets its own click helper, and each effect-tab wrapper below
        // does the same.
        linearLayoutAll!!.setOnClickListener(AllFiltersClickListener(this))
        linearLayoutBw!!.setOnClickListener(BwFiltersClickListener(this))
        linearLayoutVintage!!.setOnClickListener(VintageFiltersClickListener(this))
        linearLayoutSmooth!!.setOnClickListener(SmoothFiltersClickListener(this))
        linearLayoutCold!!.setOnClickListener(ColdFiltersClickListener(this))
        linearLayoutWarm!!.setOnClickListener(WarmFiltersClickListener(this))
        linearLayoutLegacy!!.setOnClickListener(LegacyFiltersClickListener(this))

        linearLayoutHardmix!!.setOnClickListener(HardmixClickListener(this))

        linearLayoutOverlay!!.setOnClickListener(OverlayClickListener(this))

        linearLayoutDodge!!.setOnClickListener(EditorDodgeClickListener(this))

        linearLayoutDivide!!.setOnClickListener(DivideClickListener(this))

        linearLayoutBurn!!.setOnClickListener(BurnClickListener(this))

        // Each sticker panel has its own alpha bar and listener; all three bars start hidden
        // above.
        seekBarStickerAlpha!!.setOnSeekBarChangeListener(StickerAlphaListener(this))
        seekBarStickerMenAlpha!!.setOnSeekBarChangeListener(StickerMenAlphaListener(this))
        seekBarStickerWomenAlpha!!.setOnSeekBarChangeListener(StickerWomenAlphaListener(this))

        // The three add-sticker icons start hidden. onStickerClicked shows them, and
        // onBackPressed's sticker branches read their visibility.
        addStickerWomenIcon = findViewById<View>(R.id.imageViewAddStickerWomen) as ImageView
        addStickerWomenIcon!!.visibility = View.GONE

        addStickerWomenIcon!!.setOnClickListener(AddStickerWomenClickListener(this))

        addStickerMenIcon = findViewById<View>(R.id.imageViewAddStickerMen) as ImageView
        addStickerMenIcon!!.visibility = View.GONE
        addStickerMenIcon!!.setOnClickListener(AddStickerMenClickListener(this))

        addStickerIcon = findViewById<View>(R.id.imageViewAddSticker) as ImageView
        addStickerIcon!!.visibility = View.GONE
        addStickerIcon!!.setOnClickListener(AddStickerClickListener(this))

        addTextLayout!!.setOnClickListener(AddTextClickListener(this))
        filterIntensitySeekBar!!.setOnSeekBarChangeListener(IntensitySeekListener(this))

        // shotView gets a black background and editable = false. It is marked dirty and redrawn
        // both now and through postInvalidate.
        shotView!!.setBackgroundColor(Color.BLACK)
        shotView!!.editable = false
        shotView!!.invalidate()
        shotView!!.dirty = true
        shotView!!.postInvalidate()
        // The sticker listener is built with this activity, so sticker events reach this screen.
        shotView!!.stickerListener = StickerListener(this)

        adjustIntensitySeekBar!!.setOnSeekBarChangeListener(AdjustValueSeekListener(this))
        effectIntensitySeekBar!!.setOnSeekBarChangeListener(EffectSeekListener(this))

        // false means items are not laid out in reverse. The same arguments apply to every list
        // below.
        RecyclerViewUtils.setLinearLayoutManager(toolList, LinearLayoutManager.HORIZONTAL, false)
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it skips a relayout on them.
        toolList!!.adapter = toolAdapter
        toolList!!.setHasFixedSize(true)

        // drawList is a four-column grid and emojiList a three-column grid, both fixed-size.
        drawList!!.layoutManager = GridLayoutManager(applicationContext, 4)
        drawList!!.adapter = drawAdapter
        drawList!!.setHasFixedSize(true)

        emojiList!!.layoutManager = GridLayoutManager(applicationContext, 3)
        emojiList!!.adapter = emojiAdapter
        emojiList!!.setHasFixedSize(true)

        RecyclerViewUtils.setLinearLayoutManager(allFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        allFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(bwFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        bwFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(vintageFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        vintageFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(smoothFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        smoothFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(coldFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        coldFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(warmFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        warmFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(legacyFilterRecycler, LinearLayoutManager.HORIZONTAL, false)
        legacyFilterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(dodgeEffectsList, LinearLayoutManager.HORIZONTAL, false)
        dodgeEffectsList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(hardmixEffectsList, LinearLayoutManager.HORIZONTAL, false)
        hardmixEffectsList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(overlayEffectsList, LinearLayoutManager.HORIZONTAL, false)
        overlayEffectsList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(divideEffectsList, LinearLayoutManager.HORIZONTAL, false)
        divideEffectsList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(colorEffectsList, LinearLayoutManager.HORIZONTAL, false)
        colorEffectsList!!.setHasFixedSize(true)

        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        RecyclerViewUtils.setLinearLayoutManager(recyclerViewAdjust, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewAdjust!!.setHasFixedSize(true)
        // This adapter is in place from the start. Opening ADJUST replaces it with a new one.
        adjustAdapter = AdjustAdapter(applicationContext, this)
        recyclerViewAdjust!!.adapter = adjustAdapter

        RecyclerViewUtils.setLinearLayoutManager(recyclerViewColorPaint, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewColorPaint!!.setHasFixedSize(true)
        // The paint and neon color lists each get their own ThumbnailAdapter, so selection state is
        // not shared between them.
        recyclerViewColorPaint!!.adapter = ThumbnailAdapter(applicationContext, this)

        RecyclerViewUtils.setLinearLayoutManager(recyclerViewColorNeon, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewColorNeon!!.setHasFixedSize(true)
        recyclerViewColorNeon!!.adapter = ThumbnailAdapter(applicationContext, this)

        // Each sticker ViewPager is paired with a RecyclerTabLayout through its tab adapter. The
        // women, general and men sets are wired the same way.
        stickerWomenPager!!.adapter = WomenStickerPagerAdapter(this)
        val womenTabLayout = findViewById<View>(R.id.recycler_tab_layout_women) as RecyclerTabLayout
        womenTabLayout.setUpWithAdapter(WomenStickerTabAdapter(stickerWomenPager, applicationContext))
        // With a threshold of 0.5, the tab row switches its selected tab once a swipe passes half
        // a page.
        womenTabLayout.setPositionThreshold(0.5f)
        womenTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.TabColor))

        stickerPager!!.adapter = StickerPagerAdapter(this)
        val stickerTabLayout = findViewById<View>(R.id.recycler_tab_layout) as RecyclerTabLayout
        stickerTabLayout.setUpWithAdapter(StickerTabAdapter(stickerPager, applicationContext))
        stickerTabLayout.setPositionThreshold(0.5f)
        stickerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.TabColor))

        stickerMenPager!!.adapter = MenStickerPagerAdapter(this)
        val menTabLayout = findViewById<View>(R.id.recycler_tab_layout_men) as RecyclerTabLayout
        menTabLayout.setUpWithAdapter(MenStickerTabAdapter(stickerMenPager, applicationContext))
        menTabLayout.setPositionThreshold(0.5f)
        menTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.TabColor))

        // The path arrives under the extra key "orignalImage", spelled as written. Without it no
        // picture is loaded.
        val imagePath = intent.getStringExtra("orignalImage")
        if (imagePath != null) {
            // filterController is assigned later in onCreate, but onPostExecute runs on the main
            // thread after onCreate returns, so the controller exists by the time the loaded
            // bitmap is set.
            LoadRotatedImageTask().execute(imagePath)
        }

        windowManager.defaultDisplay.getSize(Point())
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null)
        if (sdkInt < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // The controller is built around shotView with enabled set on the builder, and both
        // controller fields receive it.
        val builder = FilterController.Builder(this, shotView!!)
        builder.enabled = true
        val editor = FilterController(builder)
        photoEditor = editor
        filterController = editor
        // Connects the controller's events to the FilterListener methods this class implements.
        editor.listener = this

        // Reset the stored keyboard height before the provider measures it again
        val preferencesEditor = applicationContext.getSharedPreferences("UvsEditor", Context.MODE_PRIVATE).edit()
        preferencesEditor.putInt("height_of_keyboard", 0)
        preferencesEditor.apply()

        // The provider reports keyboard height changes to a KeyboardListener built with this
        // activity.
        val provider = KeyboardHeightProvider(this)
        keyboardHeightProvider = provider
        provider.listeners.add(KeyboardListener(this))

        // onClick serves the save, close, undo, redo and clean buttons of the tool panels.
        for (id in intArrayOf(
            R.id.imageViewSaveAdjust, R.id.imageViewCloseAdjust, R.id.imageViewSaveText, R.id.imageViewCloseText,
            R.id.image_view_close_filter, R.id.image_view_close_paint, R.id.image_view_close_neon,
            R.id.image_view_close_hardmix, R.id.image_view_close_sticker_women,
            R.id.image_view_close_sticker_men, R.id.image_view_close_sticker,
            R.id.image_view_undo_neon, R.id.image_view_undo, R.id.image_view_redo, R.id.image_view_redo_neon,
            R.id.image_view_clean, R.id.image_view_clean_neon, R.id.image_view_save_paint, R.id.image_view_save_neon,
            R.id.image_view_save_sticker, R.id.image_view_save_sticker_men, R.id.image_view_save_sticker_women,
            R.id.image_view_save_filter, R.id.image_view_save_hardmix
        )) {
            // Every id in the list must exist in activity_editor. findViewById would return null
            // and setOnClickListener would throw.
            findViewById<View>(id).setOnClickListener(this)
        }

        // All ten brush icons start hidden until a paint or neon tool opens.
        setControlsVisible(false)
    }
    /**
     * The keyboard provider's popup is dismissed each time the activity pauses, and onResume sets
     * it up again.
     */
    override fun onPause() {
        super.onPause()
        // The keyboard-height popup is dismissed on every pause and set up again in onResume. It is
        // created in onCreate, so the !! holds.
        val provider = keyboardHeightProvider!!
        provider.popupView.viewTreeObserver.removeOnGlobalLayoutListener(GlobalLayoutListener(provider))
        provider.dismiss()
    }

    /**
     * Reattaches the keyboard provider to the content view, posting PostLayoutRunnable so it runs
     * after the view's next layout. Then it places the shared banner in relative_bottom, creating
     * and loading it only the first time.
     */
    @SuppressLint("MissingInflatedId")
    public override fun onResume() {
        super.onResume()
        val provider = keyboardHeightProvider!!
        val view = provider.activity.findViewById<View>(android.R.id.content)
        provider.parentView = view
        if (view != null) {
            // view.post defers the runnable until the view is attached and laid out.
            view.post(PostLayoutRunnable(provider))
        }

        val layout: RelativeLayout = findViewById(R.id.relative_bottom)

        // The banner lives in AdManager and outlives this activity, so it is created and loaded
        // only once. Later resumes reuse the same instance instead of requesting a new ad.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            AdManager.bannerAdView = BannerAdView(this)
            val request = CgeUtils.buildAdRequest(AdManager.bannerAdView!!, AdManager.bannerAdId)
            // The adaptive banner width is given in dp. For example, 1080 px at density 2.625
            // gives 411 dp after truncation.
            val metrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            AdManager.bannerAdView!!.adSize =
                AdSize.getAdaptiveSize(
                    this,
                    (metrics.widthPixels / metrics.density).toInt()
                )
            layout.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(request)
            AdManager.bannerAdView!!.adListener = EmptyAdListener()

        } else {
            // A View can have only one parent, so the cached banner is detached from its previous
            // container before being added here. Otherwise addView would throw
            // IllegalStateException.
            AdManager.bannerAdView?.let {
                it.parent?.let {
                    (AdManager.bannerAdView?.parent as ViewGroup).removeView(
                        AdManager.bannerAdView
                    )
                }
                //نمایش بنر از کش
                layout.addView(AdManager.bannerAdView)
            }
        }

    }

    /**
     * Callback from the controller: a successful save continues into SaveAndShareTask, while a
     * failure is ignored.
     */
    override fun onSaveFinished(success: Boolean, path: String) {
        if (success) {
            SaveAndShareTask().execute()
        }
    }

    /**
     * Draws both bitmaps from the top-left corner onto a new bitmap sized and configured like the
     * background. For example, a 640x480 overlay on a 1280x960 background covers only the top-left
     * quarter.
     */
    fun mergeBitmaps(background: Bitmap, overlay: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, Matrix(), null)
        canvas.drawBitmap(overlay, Matrix(), null)
        return bitmap
    }

    /**
     * Posts RefreshRunnable on shotView's queue to run 300 ms later, after pending layout work.
     */
    fun postDelayedRefresh() {
        shotView!!.postDelayed(RefreshRunnable(this), 300)
    }

    /**
     * Switches all ten brush icons, paint and neon together; false makes them GONE so they take no
     * space.
     */
    fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        imageViewBrush!!.visibility = visibility
        redoNeonIcon!!.visibility = visibility
        eraseIcon!!.visibility = visibility
        neonIcon!!.visibility = visibility
        eraseNeonIcon!!.visibility = visibility
        cleanIcon!!.visibility = visibility
        cleanNeonIcon!!.visibility = visibility
        undoIcon!!.visibility = visibility
        redoIcon!!.visibility = visibility
        undoNeonIcon!!.visibility = visibility
    }

    fun hideTopBar() {
        topBar!!.visibility = View.GONE
    }

    fun showTopBar() {
        topBar!!.visibility = View.VISIBLE
    }

    /**
     * Every true call needs a matching false. While FLAG_NOT_TOUCHABLE is set, the whole window
     * ignores touches, so a task that never hides the overlay leaves the screen unresponsive.
     */
    fun setLoadingVisible(visible: Boolean) {
        // Touches are blocked while the loading overlay is shown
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




    /**
     * The dialog callbacks below all replace the source bitmap and reset currentMode. onCropped
     * and onBitmapReady also post a refresh, while onResult and onColorResult do not.
     */
    override fun onResult(bitmap: Bitmap) {
        shotView!!.setImageSource(bitmap)
        currentMode = EditMode.NONE
    }

    override fun onCropped(croppedBitmap: Bitmap?) {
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


    /**
     * The editor's view-change notifications are accepted and ignored.
     */
    override fun onStartViewChange(viewType: ViewType) {
    }

    override fun onViewTypeChanged(viewType: Int) {
    }

    override fun onStopViewChange(viewType: ViewType) {
    }

    override fun onAddView(viewType: ViewType, numberOfAddedViews: Int) {
    }

    override fun onRemoveView(viewType: ViewType, numberOfAddedViews: Int) {
    }

    /**
     * The add icons reverse onStickerClicked, hiding the icon and showing the list again so
     * another sticker can be picked.
     */
    fun onAddStickerWomenClick(view: View?) {
        addStickerWomenIcon!!.visibility = View.GONE
        linearLayoutStickerWomenList!!.visibility = View.VISIBLE
    }

    fun onAddStickerMenClick(view: View) {
        addStickerMenIcon!!.visibility = View.GONE
        linearLayoutStickerMenList!!.visibility = View.VISIBLE
    }

    fun onAddStickerClick(view: View) {
        addStickerIcon!!.visibility = View.GONE
        linearLayoutStickerList!!.visibility = View.VISIBLE

    }

    /**
     * Wraps the picked bitmap as a sticker. All three lists are hidden and all three add icons
     * shown, whichever panel is open; the icon visibility is what onBackPressed's sticker branches
     * test.
     */
    override fun onStickerClicked(bitmap: Bitmap?) {
        val drawableSticker = DrawableSticker(BitmapDrawable(resources, bitmap))
        shotView!!.addSticker(drawableSticker)
        linearLayoutStickerList!!.visibility = View.GONE
        linearLayoutStickerMenList!!.visibility = View.GONE
        linearLayoutStickerWomenList!!.visibility = View.GONE
        addStickerIcon!!.visibility = View.VISIBLE
        addStickerMenIcon!!.visibility = View.VISIBLE
        addStickerWomenIcon!!.visibility = View.VISIBLE

    }

    /**
     * The sticker in hand is dropped first, then the view is redrawn.
     */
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

    // The paint and neon saves merge the brush layer into the photo; EditorUiUpdater does that work.
    fun saveDrawing() {
        // run() is called directly, so EditorUiUpdater works on the calling thread before this
        // method returns.
        EditorUiUpdater(this).run()
    }

    // Saving asks for the write permission first, as the save button does.
    fun saveImage() {
        saveAndShareWithPermission(null)
    }

    // Sharing goes through the save: SaveAndShareTask opens the share screen with the saved file.
    fun shareImage() {
        saveImage()
    }

    // Fits the photo view to the picture again (as after a new picture), so the text layer covers
    // just the picture.
    fun fitPhotoView() {
        // Runs the refresh at once, unlike postDelayedRefresh, which waits 300 ms.
        RefreshRunnable(this).run()
    }

    // The replace button: the system gallery hands the picked photo back to onActivityResult
    // (request 123), which shows it instead of the current one.
    fun onReplaceClick(view: View) {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123)
    }

    // Redraws the view with no sticker in hand.
    fun resetStickerHandling() {
        // Only redraws; callers clear handlingSticker before calling it.
        shotView.invalidate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // grantResults is empty when the permission request was interrupted, which the size check
        // covers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 3 is the save button's write permission: once granted, the save goes on.
        if (requestCode == 3 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SaveAndShareTask().execute()
        }
    }


    /**
     * Builds the all-filters thumbnails and, once they are ready, opens the filter panel. It is
     * the only filter task that changes panels, clears stickers and re-pins the anchor.
     */
    inner class AllFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void): Void? {
            allFilterBitmaps.clear()
            // extractThumbnail scales so the shorter side is 100 and crops the centre. For
            // example, a 1280x960 source becomes about 133x100, cropped to the middle 100x100.
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            allFilterBitmaps.addAll(FilterCodeAsset.allFilters(small))
            return null
        }

        override fun onPostExecute(result: Void?) {
            // The bitmaps and the ALL_FILTERS names are handed to the adapter together, with this
            // activity as the listener that receives picks.
            allFilterRecycler!!.adapter = FilterAdapter(
                allFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.ALL_FILTERS)
            )


            compareFilterIcon!!.visibility = View.VISIBLE
            constraintLayoutFilter!!.visibility = View.VISIBLE
            constraintLayoutConfirmSaveFilter!!.visibility = View.VISIBLE
            toolList!!.visibility = View.GONE
            shotView!!.handlingSticker = null
            shotView!!.stickers.clear()
            // The bar goes to 100 and the loading overlay is hidden before the controller's effect
            // is blanked and applied.
            filterIntensitySeekBar!!.progress = 100
            setLoadingVisible(false)
            filterController!!.editorView!!.setFilterEffect("")
            filterController!!.applyFilter()
            filterController!!.needsApply = false
            // The anchor's bottom is tied to bottomGuideline while the filter panel is open; Back
            // and save tie it back to guideline.
            val set = ConstraintSet()
            set.clone(mainLayout)
            ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            ConstraintUtils.connectGuideline(bottomGuideline, set, anchorLayout!!.id, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
            ConstraintUtils.connect(mainLayout, set, anchorLayout!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            set.applyTo(mainLayout)
        }
    }


    inner class SmoothFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Same pattern as the full filter list, but this one fills smoothFilterBitmaps. The
         * adapter is bound to smoothFilterRecycler, not allFilterRecycler.
         */
        override fun doInBackground(vararg params: Void): Void? {
            smoothFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            smoothFilterBitmaps.addAll(FilterCodeAsset.smoothFilters(small))
            return null
        }

        /**
         * Each category task only binds its adapter, shows the compare icon, puts
         * filterIntensitySeekBar at 100 and hides the overlay. Panel visibility is left to
         * AllFiltersTask.
         */
        override fun onPostExecute(result: Void?) {
            smoothFilterRecycler!!.adapter = FilterAdapter(
                smoothFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.SMOOTH_FILTERS)
            )
            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }

    inner class BwFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void): Void? {
            bwFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            bwFilterBitmaps.addAll(FilterCodeAsset.bwFilters(small))
            return null
        }

        /**
         * The black-and-white previews go to bwFilterRecycler. The names paired with them come from
         * BW_FILTERS, in matching order.
         */
        override fun onPostExecute(result: Void?) {
            bwFilterRecycler!!.adapter = FilterAdapter(
                bwFilterBitmaps, this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.BW_FILTERS)
            )

            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }



    inner class VintageFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void): Void? {
            vintageFilterBitmaps.clear()
            val small = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            vintageFilterBitmaps.addAll(FilterCodeAsset.vintageFilters(small))
            return null
        }

        /**
         * The vintage previews go to vintageFilterRecycler. Unlike the full list, this task leaves stickers
         * and layout constraints as they are.
         */
        override fun onPostExecute(result: Void?) {
            vintageFilterRecycler!!.adapter = FilterAdapter(
                vintageFilterBitmaps,
                this@EditorActivity,
                applicationContext,
                listOf(*FilterCodeAsset.VINTAGE_FILTERS)
            )
            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress =
                100
            setLoadingVisible(false)
        }
    }

    /**
     * The cold, warm and legacy tasks repeat the category pattern with their own list and name
     * array.
     */
    inner class ColdFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            coldFilterBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            coldFilterBitmaps.addAll(FilterCodeAsset.coldFilters(thumb))
            return null
        }

        override fun onPostExecute(result: Void?) {
            coldFilterRecycler!!.adapter = FilterAdapter(
                coldFilterBitmaps, this@EditorActivity, applicationContext,
                listOf(*FilterCodeAsset.COLD_FILTERS)
            )
            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    inner class WarmFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            warmFilterBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            warmFilterBitmaps.addAll(FilterCodeAsset.warmFilters(thumb))
            return null
        }

        override fun onPostExecute(result: Void?) {
            warmFilterRecycler!!.adapter = FilterAdapter(
                warmFilterBitmaps, this@EditorActivity, applicationContext,
                listOf(*FilterCodeAsset.WARM_FILTERS)
            )
            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    inner class LegacyFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            legacyFilterBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            legacyFilterBitmaps.addAll(FilterCodeAsset.legacyFilters(thumb))
            return null
        }

        override fun onPostExecute(result: Void?) {
            legacyFilterRecycler!!.adapter = FilterAdapter(
                legacyFilterBitmaps, this@EditorActivity, applicationContext,
                listOf(*FilterCodeAsset.LEGACY_FILTERS)
            )
            compareFilterIcon!!.visibility = View.VISIBLE
            filterIntensitySeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    /**
     * Builds a blurred copy of the current bitmap off the UI thread, then opens the ratio dialog
     * with both versions.
     */
    inner class RatioFragmentTask : AsyncTask<Void, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Bitmap {
            val bitmap = shotView!!.currentBitmap
            val manager = GlContextManager.getInstance()
            val handler = CgeUtils.createHandler(manager, bitmap)
            // The config "@blur lerp {0}" and its argument "0.5" go to CgeUtils.filterToBitmap
            // together with the handler and manager, which returns the processed bitmap.
            return CgeUtils.filterToBitmap("@blur lerp {0}", arrayOf<Any>("${0.5f}"), handler, manager,
                "resultBitmap")
        }

        /**
         * The overlay is hidden before the dialog opens. The dialog gets the untouched bitmap as
         * its source and the blurred copy separately.
         */
        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            val fragment = RatioDialogFragment()
            fragment.sourceBitmap = shotView!!.currentBitmap
            fragment.blurredBitmap = bitmap
            fragment.listener = this@EditorActivity
            fragment.show(supportFragmentManager, "RatioFragment")
        }
    }

    inner class FrameFragmentTask : AsyncTask<Void, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Bitmap {
            val bitmap = shotView!!.currentBitmap
            val manager = GlContextManager.getInstance()
            val handler = CgeUtils.createHandler(manager, bitmap)
            return CgeUtils.filterToBitmap("@blur lerp {0}", arrayOf<Any>("${0.5f}"), handler, manager,
                "resultBitmap")
        }

        /**
         * Same as the ratio task, but it opens ImageFrameDialog with the original and the blurred
         * preview.
         */
        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            val fragment = ImageFrameDialog()
            fragment.originalBitmap = shotView!!.currentBitmap
            fragment.previewBitmap = bitmap
            fragment.resultListener = this@EditorActivity
            fragment.show(supportFragmentManager, "FrameFragment")
        }
    }

    /**
     * Builds two copies of the current bitmap in two separate passes: list[0] has an empty config
     * and list[1] a blur.
     */
    inner class MosaicFragmentTask : AsyncTask<Void, Void, List<Bitmap>>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): List<Bitmap> {
            val result = ArrayList<Bitmap>()
            var bitmap = shotView!!.currentBitmap
            var manager = GlContextManager.getInstance()
            // In the first pass the manager is acquired by hand and a plain CGEImageHandler is
            // built from the bitmap; the handler is released before the manager.
            manager.acquire()
            val plainHandler = CGEImageHandler()
            plainHandler.initWithBitmap(bitmap)
            plainHandler.setFilterWithConfig("")
            plainHandler.processFilters()
            result.add(plainHandler.resultBitmap)
            plainHandler.release()
            manager.release()

            bitmap = shotView!!.currentBitmap
            manager = GlContextManager.getInstance()
            val blurHandler = CgeUtils.createHandler(manager, bitmap)
            // MessageFormat turns the pattern and "0.8" into the config "@blur lerp 0.8".
            blurHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "${0.8f}"))
            blurHandler.processFilters()
            result.add(blurHandler.resultBitmap)
            blurHandler.release()
            manager.release()

            return result
        }

        override fun onPostExecute(list: List<Bitmap>) {
            setLoadingVisible(false)
            val fragment = MosaicFragment()
            // The order matches doInBackground: list[0] is the untouched copy; the fragment makes
            // its own blurred layer from it.
            fragment.sourceBitmap = list[0]
            fragment.saveListener = this@EditorActivity
            fragment.show(supportFragmentManager, "MosaicFragment")
        }
    }

    /**
     * Same two-pass build as MosaicFragmentTask; list[0] goes to ColorBrushFragment.
     */
    inner class ColoredFragmentTask : AsyncTask<Void, Void, List<Bitmap>>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): List<Bitmap> {
            val result = ArrayList<Bitmap>()
            var bitmap = shotView!!.currentBitmap
            var manager = GlContextManager.getInstance()
            manager.acquire()
            val plainHandler = CGEImageHandler()
            plainHandler.initWithBitmap(bitmap)
            plainHandler.setFilterWithConfig("")
            plainHandler.processFilters()
            result.add(plainHandler.resultBitmap)
            plainHandler.release()
            manager.release()

            bitmap = shotView!!.currentBitmap
            manager = GlContextManager.getInstance()
            val blurHandler = CgeUtils.createHandler(manager, bitmap)
            blurHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "${0.8f}"))
            blurHandler.processFilters()
            result.add(blurHandler.resultBitmap)
            blurHandler.release()
            manager.release()

            return result
        }

        override fun onPostExecute(list: List<Bitmap>) {
            setLoadingVisible(false)
            val fragment = ColorBrushFragment()
            // The brush fragment paints over the untouched copy, list[0], and makes its own
            // recoloured layer from it.
            fragment.sourceBitmap = list[0]
            fragment.listener = this@EditorActivity
            fragment.show(supportFragmentManager, "ColoredFragment")
        }
    }

    /**
     * Builds dodge previews from a 100x100 thumbnail. One handler is reused for every effect code
     * in DODGE_EFFECTS order.
     */
    inner class DodgeEffectsTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            dodgeEffectBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val resultBitmaps = ArrayList<Bitmap>()
            val manager = GlContextManager.getInstance()
            // The handler and manager are released after the loop, so all effects share one GL
            // setup.
            val handler = CgeUtils.createHandler(manager, thumb)

            for (effectCode in EffectCodeAsset.DODGE_EFFECTS) {
                CgeUtils.addFilteredBitmap(handler, effectCode.code, resultBitmaps)
            }

            handler.release()
            manager.release()
            // Results are collected locally and appended to the shared list in one step after the
            // handler is released.
            dodgeEffectBitmaps.addAll(resultBitmaps)
            return null
        }

        /**
         * The dodge, divide, hardmix and colour tasks never hide the loading overlay;
         * OverlayEffectsTask does that.
         */
        override fun onPostExecute(result: Void?) {
            dodgeEffectsList!!.adapter = EffectAdapter(
                dodgeEffectBitmaps, this@EditorActivity, applicationContext,
                listOf(*EffectCodeAsset.DODGE_EFFECTS.copyOf())
            )
            compareEffectIcon!!.visibility = View.VISIBLE
            effectIntensitySeekBar!!.progress = 100
        }
    }

    inner class DivideEffectsTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            divideEffectBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val resultBitmaps = ArrayList<Bitmap>()
            val manager = GlContextManager.getInstance()
            val handler = CgeUtils.createHandler(manager, thumb)

            for (effectCode in EffectCodeAsset.DIVIDE_EFFECTS) {
                CgeUtils.addFilteredBitmap(handler, effectCode.code, resultBitmaps)
            }

            handler.release()
            manager.release()
            divideEffectBitmaps.addAll(resultBitmaps)
            return null
        }

        override fun onPostExecute(result: Void?) {
            divideEffectsList!!.adapter = EffectAdapter(
                divideEffectBitmaps, this@EditorActivity, applicationContext,
                listOf(*EffectCodeAsset.DIVIDE_EFFECTS.copyOf())
            )
            compareEffectIcon!!.visibility = View.VISIBLE
            effectIntensitySeekBar!!.progress = 100
        }
    }

    /**
     * Hardmix previews use a manager from GlContextManager.create() and read each effect's config
     * field.
     */
    inner class HardmixEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            hardmixBitmaps.clear()
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            for (effect in EffectCodeAsset.HARDMIX_EFFECTS) {
                CgeUtils.addFilteredBitmap(imageHandler, effect.config, bitmaps)
            }
            imageHandler.release()
            context.release()
            hardmixBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(result: Void?) {
            hardmixEffectsList!!.adapter = EffectAdapter(hardmixBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.HARDMIX_EFFECTS))
            compareEffectIcon!!.visibility = View.VISIBLE
            effectIntensitySeekBar!!.progress = 100
        }
    }

    /**
     * Builds the overlay previews and opens the overlay panel. It is the only effect task that
     * changes panels, hides the overlay and re-pins the anchor.
     */
    inner class OverlayEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            overlayBitmaps.clear()
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            // For each config the handler is reconfigured, processed and read, so bitmaps follows
            // OVERLAY_EFFECTS order.
            for (effect in EffectCodeAsset.OVERLAY_EFFECTS) {
                imageHandler.setFilterWithConfig(effect.config)
                imageHandler.processFilters()
                bitmaps.add(imageHandler.resultBitmap)
            }
            imageHandler.release()
            context.release()
            overlayBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(result: Void?) {
            overlayEffectsList!!.adapter = EffectAdapter(overlayBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.OVERLAY_EFFECTS))
            overlayPanel!!.visibility = View.VISIBLE
            constraintLayoutConfirmSaveHardmix!!.visibility = View.VISIBLE
            toolList!!.visibility = View.GONE
            compareEffectIcon!!.visibility = View.VISIBLE
            effectIntensitySeekBar!!.progress = 100
            setLoadingVisible(false)
            val constraintSet = ConstraintSet()
            constraintSet.clone(mainLayout)
            val anchorId = anchorLayout!!.id
            ConstraintUtils.connect(mainLayout, constraintSet, anchorId, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            ConstraintUtils.connectGuideline(bottomGuideline, constraintSet, anchorId, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0)
            ConstraintUtils.connect(mainLayout, constraintSet, anchorId, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            constraintSet.applyTo(mainLayout)
        }
    }

    /**
     * The colour previews repeat the hardmix pattern with COLOR_EFFECTS.
     */
    inner class ColorEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            colorBitmaps.clear()
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            for (effect in EffectCodeAsset.COLOR_EFFECTS) {
                CgeUtils.addFilteredBitmap(imageHandler, effect.config, bitmaps)
            }
            imageHandler.release()
            context.release()
            colorBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(result: Void?) {
            colorEffectsList!!.adapter = EffectAdapter(colorBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.COLOR_EFFECTS))
            compareEffectIcon!!.visibility = View.VISIBLE
            effectIntensitySeekBar!!.progress = 100
        }
    }

    /**
     * Returns [original, side bitmap]. The side bitmap is the picture at saturation 0 when
     * useSaturation is true, or a blur with lerp "0.3" otherwise.
     */
    inner class SaturationBlurTask internal constructor(var useSaturation: Boolean) : AsyncTask<Void?, Void?, MutableList<Bitmap?>>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): MutableList<Bitmap?> {
            val currentBitmap: Bitmap? = shotView!!.currentBitmap
            val bitmaps = ArrayList<Bitmap?>()
            // The original is element 0 in both modes, so onPostExecute can index the list in
            // fixed positions.
            bitmaps.add(currentBitmap)
            val sideBitmap: Bitmap
            if (useSaturation) {
                sideBitmap = CgeUtils.applyFilter(GlContextManager.create(), currentBitmap, "@adjust saturation 0", "resultBitmap")
            } else {
                val context = GlContextManager.create()
                val imageHandler = CgeUtils.createHandler(context, currentBitmap)
                sideBitmap = CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<Any>(0.3f.toString()), imageHandler, context, "resultBitmap")
            }
            bitmaps.add(sideBitmap)
            return bitmaps
        }

        /**
         * The side bitmap goes in the fourth argument slot for the saturation case and the third
         * for the blur case, with null in the other slot.
         */
        public override fun onPostExecute(bitmaps: MutableList<Bitmap?>) {
            if (useSaturation) {
                SplashDialogFragment.newInstance(this@EditorActivity, bitmaps[0], null, bitmaps[1], this@EditorActivity, true)
            } else {
                SplashDialogFragment.newInstance(this@EditorActivity, bitmaps[0], bitmaps[1], null, this@EditorActivity, false)
            }
            setLoadingVisible(false)
        }
    }

    /**
     * Same construction as SaturationBlurTask; only the dialog opened in onPostExecute differs.
     */
    inner class SaturationBlurAltTask internal constructor(var useSaturation: Boolean) : AsyncTask<Void?, Void?, MutableList<Bitmap?>>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): MutableList<Bitmap?> {
            val currentBitmap: Bitmap? = shotView!!.currentBitmap
            val bitmaps = ArrayList<Bitmap?>()
            bitmaps.add(currentBitmap)
            val sideBitmap: Bitmap
            if (useSaturation) {
                sideBitmap = CgeUtils.applyFilter(GlContextManager.create(), currentBitmap, "@adjust saturation 0", "resultBitmap")
            } else {
                val context = GlContextManager.create()
                val imageHandler = CgeUtils.createHandler(context, currentBitmap)
                sideBitmap = CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<Any>(0.3f.toString()), imageHandler, context, "resultBitmap")
            }
            bitmaps.add(sideBitmap)
            return bitmaps
        }

        public override fun onPostExecute(bitmaps: MutableList<Bitmap?>) {
            if (useSaturation) {
                // Uses the same argument layout as SaturationBlurTask, but opens SquareSplashTool
                // instead of SplashDialogFragment.
                SquareSplashTool.newInstance(this@EditorActivity, bitmaps[0], null, bitmaps[1], this@EditorActivity, true)
            } else {
                SquareSplashTool.newInstance(this@EditorActivity, bitmaps[0], bitmaps[1], null, this@EditorActivity, false)
            }
            setLoadingVisible(false)
        }
    }

    /**
     * Captures the view's current image, filter included, and makes it the new source.
     */
    inner class SaveFilterTask internal constructor() : AsyncTask<Void?, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Bitmap? {
            // A one-element array serves as the mutable holder that FilterBitmapCallback fills
            // from wherever requestBitmap delivers.
            val buffer = arrayOfNulls<Bitmap>(1)
            shotView!!.requestBitmap(FilterBitmapCallback(buffer, this))
            // Wait until the callback has delivered the bitmap
            while (buffer[0] == null) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return buffer[0]
        }

        /**
         * The captured bitmap becomes the source and the live effect is blanked, then the overlay
         * is hidden.
         */
        public override fun onPostExecute(bitmap: Bitmap?) {
            shotView!!.setImageSource(bitmap)
            shotView!!.setFilterEffect("")
            setLoadingVisible(false)
        }
    }

    /**
     * Merges stickers into the source. The GL surface is invisible during capture, the capture is
     * retried until a bitmap arrives, and the stickers are dropped after the merge.
     */
    inner class SaveStickersTask internal constructor() : AsyncTask<Void?, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            // Alpha 0 keeps the GL surface fully transparent from before the capture until
            // onPostExecute sets it back to 1.
            shotView!!.getGLSurfaceView()!!.setAlpha(0.0f)
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Bitmap? {
            val buffer = arrayOfNulls<Bitmap>(1)
            // Keep requesting until the callback has delivered the bitmap
            while (buffer[0] == null) {
                try {
                    // An exception from captureBitmap is caught and the outer loop calls it again,
                    // because buffer[0] is still null.
                    filterController!!.captureBitmap(StickerBitmapCallback(buffer, this))
                    while (buffer[0] == null) {
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            return buffer[0]
        }

        /**
         * The merged bitmap replaces the source before the stickers are cleared, then a refresh is
         * posted.
         */
        public override fun onPostExecute(bitmap: Bitmap?) {
            shotView!!.setImageSource(bitmap)
            shotView!!.stickers.clear()
            shotView!!.getGLSurfaceView()!!.setAlpha(1.0f)
            setLoadingVisible(false)
            postDelayedRefresh()
        }
    }

    /**
     * Loads a picture from a file path with the same 1280-pixel cap and EXIF turn as
     * onActivityResult. Any exception yields null, which is passed to setImageSource.
     */
    inner class LoadRotatedImageTask internal constructor() : AsyncTask<String, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: String): Bitmap? {
            var newBitmap: Bitmap? = null
            try {
                val path: String = params.get(0)
                val uri = Uri.fromFile(File(path))
                // MediaStore.Images.Media.getBitmap decodes the file at its full size before any
                // scaling.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                val w = bitmap.width
                val h = bitmap.height
                val maxSize = MAX_EDIT_DIMENSION.toFloat()
                // Same cap as onActivityResult. For example, 3000x4000 gives max(2.34, 3.125) =
                // 3.125, which produces 960x1280.
                val scale = max(w.toFloat() / maxSize, h.toFloat() / maxSize)
                val scaledBitmap = if (scale > 1) Bitmap.createScaledBitmap(bitmap, (w.toFloat() / scale).toInt(), (h.toFloat() / scale).toInt(), false) else bitmap
                val exif = contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val matrix = Matrix()
                // needsTransform stays true only for orientations 2 to 8. Normal, undefined and
                // unknown values keep the scaled bitmap as it is.
                var needsTransform = true
                when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(-90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                    else -> needsTransform = false
                }
                // On OutOfMemoryError the un-turned scaled bitmap is returned, so the picture
                // still loads.
                val bmRotated: Bitmap? = if (!needsTransform) {
                    scaledBitmap
                } else {
                    try {
                        val rotated = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, false)
                        scaledBitmap.recycle()
                        rotated
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        scaledBitmap
                    }
                }
                // Release the source whenever it was not kept as the result
                if (bmRotated != scaledBitmap) {
                    scaledBitmap.recycle()
                }
                newBitmap = bmRotated
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return newBitmap
        }

        /**
         * Replaces the source even when loading failed, then posts a refresh.
         */
        public override fun onPostExecute(result: Bitmap?) {
            shotView!!.setImageSource(result)
            postDelayedRefresh()
        }
    }

    /**
     * Writes the current bitmap to a file named by the current time and opens ShareActivity with
     * its path. An IOException ends in a toast.
     */
    inner class SaveAndShareTask internal constructor() : AsyncTask<Void?, Void?, String?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): String? {
            try {
                val bitmap = shotView!!.currentBitmap!!
                // Locale.ENGLISH keeps the file name in ASCII digits on any device locale; the
                // pattern yields a 15-character stamp.
                val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                return ImageSaver.saveBitmap(this@EditorActivity, bitmap, time).absolutePath
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return null
        }

        /**
         * The overlay is hidden before either the toast or the share screen.
         */
        public override fun onPostExecute(outputPath: String?) {
            setLoadingVisible(false)
            if (outputPath == null) {
                Toast.makeText(applicationContext, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
            } else {
                // The saved path goes under the extra key "imagepath". AdManager starts the
                // activity with the flag true.
                val shareIntent = Intent(this@EditorActivity, ShareActivity::class.java)
                shareIntent.putExtra("imagepath", outputPath)
                AdManager.INSTANCE.showAdThenStartActivity(true, this@EditorActivity, shareIntent)
            }
        }
    }
}
