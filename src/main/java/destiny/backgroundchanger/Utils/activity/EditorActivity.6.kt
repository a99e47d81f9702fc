package destiny.backgroundchanger.Utils.activity

import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout
import org.wysaid.nativePort.CGENativeLibrary

import unnamed.AddStickerClickListener
import unnamed.AddStickerMenClickListener
import unnamed.AddStickerWomenClickListener
import unnamed.AddTextClickListener
import unnamed.AdjustAdapter
import unnamed.AdjustSeekListener
import unnamed.AllFiltersClickListener
import unnamed.BaseActivity2
import unnamed.BrushClickListener
import unnamed.BrushListener
import unnamed.BrushOpacityListener
import unnamed.BrushSizeListener
import unnamed.BurnClickListener
import unnamed.BwFiltersClickListener
import unnamed.ColdFiltersClickListener
import unnamed.ColorAdapter
import unnamed.ColorBrushFragment
import unnamed.ColorPickListener
import unnamed.CompareClickListener
import unnamed.DivideClickListener
import unnamed.DodgeClickListener
import unnamed.DrawAdapter
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.EffectSeekListener
import unnamed.EmojiAdapter
import unnamed.EraseClickListener
import unnamed.EraseNeonClickListener
import unnamed.EraseOpacityListener
import unnamed.EraseSizeListener
import unnamed.ExitClickListener
import unnamed.FilterDialogFragment
import unnamed.FilterSeekListener
import unnamed.HardmixClickListener
import unnamed.ImageFrameDialog
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardListener
import unnamed.LegacyFiltersClickListener
import unnamed.MenStickerPagerAdapter
import unnamed.MenStickerTabAdapter
import unnamed.MosaicFragment
import unnamed.OnBitmapReadyListener
import unnamed.OverlayClickListener
import unnamed.PhotoEditor
import unnamed.RatioDialogFragment
import unnamed.RecyclerViewUtils
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SaveClickListener
import unnamed.SmoothFiltersClickListener
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerAlphaListener
import unnamed.StickerListener
import unnamed.StickerMenAlphaListener
import unnamed.StickerPagerAdapter
import unnamed.StickerTabAdapter
import unnamed.StickerWomenAlphaListener
import unnamed.ToolAdapter
import unnamed.TouchListener
import unnamed.VintageFiltersClickListener
import unnamed.WarmFiltersClickListener
import unnamed.WomenStickerPagerAdapter
import unnamed.WomenStickerTabAdapter

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener,
    RotateCropFragment.RotateResultCallback, FilterDialogFragment.EditorFilterListener, OnBitmapReadyListener,
    ImageFrameDialog.BitmapResultListener, SplashDialogFragment.ResultCallback, ColorPickListener.ColorSelectListener,
    MosaicFragment.OnMosaicSaveListener, ColorBrushFragment.ColorListener, RatioDialogFragment.ContextColors,
    ToolAdapter.Callback, DrawAdapter.Callback, EmojiAdapter.Callback,
    BrushListener, ResultListener, EffectChangeListener {

    companion object {
        @JvmField
        val EDITOR_ID: Int = 0
    }

    var filterIndicator: View? = null

    var adjustIndicator: View? = null

    var drawIndicator: View? = null

    var blurIndicator: View? = null

    var splashIndicator: View? = null

    var ratioIndicator: View? = null

    var overlayIndicator: View? = null

    var blurLayout: RelativeLayout? = null
    var shotView: destiny.backgroundchanger.Utils.view.View? = null
    var anchorLayout: RelativeLayout? = null
    var addTextLayout: RelativeLayout? = null

    var filterList: RecyclerView? = null
    var adjustList: RecyclerView? = null
    var effectList: RecyclerView? = null
    var filterRecycler: RecyclerView? = null
    var adjustRecycler: RecyclerView? = null
    var drawRecycler: RecyclerView? = null
    var brushList: RecyclerView? = null
    var adjustRecycler2: RecyclerView? = null
    var backgroundRecycler: RecyclerView? = null
    var doodleRecycler: RecyclerView? = null
    var cropRecycler: RecyclerView? = null
    var blurRecycler: RecyclerView? = null
    var overlayList: RecyclerView? = null
    var blendEffectsList: RecyclerView? = null
    var colorEffectsList: RecyclerView? = null
    var recyclerViewAdjust: RecyclerView? = null
    var recyclerViewColorPaint: RecyclerView? = null
    var recyclerViewColorNeon: RecyclerView? = null

    var linearLayoutHardmix: LinearLayout? = null
    var linearLayoutOverlay: LinearLayout? = null
    var linearLayoutBurn: LinearLayout? = null
    var linearLayoutDivide: LinearLayout? = null
    var linearLayoutDodge: LinearLayout? = null
    var linearLayoutAll: LinearLayout? = null
    var linearLayoutCold: LinearLayout? = null
    var linearLayoutBw: LinearLayout? = null
    var linearLayoutVintage: LinearLayout? = null
    var linearLayoutWarm: LinearLayout? = null
    var linearLayoutSmooth: LinearLayout? = null
    var linearLayoutLegacy: LinearLayout? = null
    var linearLayoutStickerWomenList: LinearLayout? = null
    var linearLayoutStickerMenList: LinearLayout? = null
    var linearLayoutStickerList: LinearLayout? = null

    var labelSix: TextView? = null
    var labelSeven: TextView? = null
    var labelFour: TextView? = null
    var filterTabText: TextView? = null
    var labelEleven: TextView? = null
    var adjustTabText: TextView? = null
    var labelNine: TextView? = null
    var labelTwelve: TextView? = null
    var labelEight: TextView? = null
    var effectTabText: TextView? = null
    var blurTabText: TextView? = null
    var drawTabText: TextView? = null

    var mainLayout: ConstraintLayout? = null
    var adjustPanel: ConstraintLayout? = null
    var adjustLayout: ConstraintLayout? = null
    var overlayPanel: ConstraintLayout? = null
    var constraintLayoutSticker: ConstraintLayout? = null
    var constraintLayoutStickerWomen: ConstraintLayout? = null
    var constraintLayoutStickerMen: ConstraintLayout? = null
    var constraintLayoutConfirmText: ConstraintLayout? = null
    var constraintLayoutPaint: ConstraintLayout? = null
    var constraintLayoutNeon: ConstraintLayout? = null
    var bottomPanel: ConstraintLayout? = null
    var bottomLayout: ConstraintLayout? = null
    var constraintLayoutConfirmSavePaint: ConstraintLayout? = null
    var constraintLayoutConfirmSaveNeon: ConstraintLayout? = null
    var constraintLayoutDraw: ConstraintLayout? = null
    var constraintLayoutEmoji: ConstraintLayout? = null
    var constraintLayoutConfirmSaveHardmix: ConstraintLayout? = null
    var constraintLayoutConfirmSaveFilter: ConstraintLayout? = null

    var stickerWomenPager: ViewPager? = null
    var stickerMenPager: ViewPager? = null
    var stickerPager: ViewPager? = null

    var bottomGuideline: Guideline? = null
    var guideline: Guideline? = null

    var filterSeekBar: SeekBar? = null
    var effectsSeekBar: SeekBar? = null
    var seekBarStickerMenAlpha: SeekBar? = null
    var seekBarStickerWomenAlpha: SeekBar? = null
    var seekBarStickerAlpha: SeekBar? = null
    var brushSeekBar: SeekBar? = null
    var eraseSeekBar: SeekBar? = null
    var brushNeonSeekBar: SeekBar? = null
    var eraseNeonSeekBar: SeekBar? = null
    var adjustSeekBar: SeekBar? = null

    var imageViewBrush: ImageView? = null
    var eraseIcon: ImageView? = null
    var eraseNeonIcon: ImageView? = null
    var undoIcon: ImageView? = null
    var redoIcon: ImageView? = null
    var cleanIcon: ImageView? = null
    var cleanNeonIcon: ImageView? = null
    var undoNeonIcon: ImageView? = null
    var redoNeonIcon: ImageView? = null
    var neonIcon: ImageView? = null
    var exitIcon: ImageView? = null
    var compareAdjustIcon: ImageView? = null
    var compareFilterIcon: ImageView? = null
    var compareEffectIcon: ImageView? = null
    var addStickerWomenIcon: ImageView? = null
    var addStickerMenIcon: ImageView? = null
    var addStickerIcon: ImageView? = null

    var cardView: CardView? = null

    var photoEditor: PhotoEditor? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var adjustAdapter: AdjustAdapter? = null

    /**
     * These adapters are created during construction with this activity as their callback. They
     * must not touch views until onCreate has run.
     */
    val drawAdapter = DrawAdapter(this)
    val emojiAdapter = EmojiAdapter(this)
    val toolAdapter = ToolAdapter(this)
    /**
     * One touch listener instance is shared by all compare icons.
     */
    var touchListener: View.OnTouchListener = TouchListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Every findViewById below depends on this layout being set first, and each cast throws if
        // an id is missing or names a different view type.
        setContentView(R.layout.activity_editor)

        // The native filter library gets its image-loading callback before any image or filter
        // work starts.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null)

        val sdkInt = Build.VERSION.SDK_INT
        // Below Android O the soft keyboard is told not to resize or pan the window. From O onward
        // the mode declared elsewhere applies.
        if (sdkInt < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // The loading layout is shown and the editor view hidden until an image arrives, so the
        // user never sees an empty canvas.
        blurLayout = findViewById<View>(R.id.relative_layout_loading) as RelativeLayout
        blurLayout!!.visibility = View.VISIBLE
        shotView = findViewById<View>(R.id.photo_editor_view) as destiny.backgroundchanger.Utils.view.View
        // INVISIBLE rather than GONE keeps shotView in the layout, so it still gets measured while
        // hidden.
        shotView!!.visibility = View.INVISIBLE

        filterList = findViewById<View>(R.id.recyclerViewTools) as RecyclerView

        adjustList = findViewById<View>(R.id.recyclerViewDraw) as RecyclerView
        effectList = findViewById<View>(R.id.recyclerViewemoji) as RecyclerView
        filterRecycler = findViewById<View>(R.id.recycler_view_filter_all) as RecyclerView
        adjustRecycler = findViewById<View>(R.id.recycler_view_filter_bw) as RecyclerView
        drawRecycler = findViewById<View>(R.id.recycler_view_filter_vintage) as RecyclerView
        brushList = findViewById<View>(R.id.recycler_view_filter_smooth) as RecyclerView
        adjustRecycler2 = findViewById<View>(R.id.recycler_view_filter_cold) as RecyclerView

        backgroundRecycler = findViewById<View>(R.id.recycler_view_filter_warm) as RecyclerView
        doodleRecycler = findViewById<View>(R.id.recycler_view_filter_legacy) as RecyclerView
        // Only the first filter category list stays visible at start. These lists are hidden, and
        // each category click listener switches between them.
        adjustRecycler!!.visibility = View.GONE
        drawRecycler!!.visibility = View.GONE
        brushList!!.visibility = View.GONE
        adjustRecycler2!!.visibility = View.GONE
        backgroundRecycler!!.visibility = View.GONE
        doodleRecycler!!.visibility = View.GONE

        filterIndicator = findViewById(R.id.view_all)

        adjustIndicator = findViewById(R.id.view_cold)

        drawIndicator = findViewById(R.id.view_bw)

        blurIndicator = findViewById(R.id.view_vintage)

        splashIndicator = findViewById(R.id.view_smooth)

        ratioIndicator = findViewById(R.id.view_warm)

        overlayIndicator = findViewById(R.id.view_legacy)

        // The "all" indicator is the only one left visible, matching filterRecycler as the only
        // visible filter list.
        drawIndicator?.visibility = View.INVISIBLE
        adjustIndicator?.visibility = View.INVISIBLE
        blurIndicator?.visibility = View.INVISIBLE
        splashIndicator?.visibility = View.INVISIBLE
        ratioIndicator?.visibility = View.INVISIBLE
        overlayIndicator?.visibility = View.INVISIBLE

        linearLayoutHardmix = findViewById<View>(R.id.linearLayoutHardmix) as LinearLayout

        linearLayoutOverlay = findViewById<View>(R.id.linearLayoutOverlay) as LinearLayout

        linearLayoutBurn = findViewById<View>(R.id.linearLayoutBurn) as LinearLayout

        linearLayoutDivide = findViewById<View>(R.id.linearLayoutDivide) as LinearLayout

        linearLayoutDodge = findViewById<View>(R.id.linearLayoutDodge) as LinearLayout

        labelSix = findViewById<View>(R.id.text_view_list_hardmix) as TextView

        labelSeven = findViewById<View>(R.id.text_view_list_dodge) as TextView

        labelFour = findViewById<View>(R.id.text_view_list_divide) as TextView

        filterTabText = findViewById<View>(R.id.text_view_list_burn) as TextView

        labelEleven = findViewById<View>(R.id.text_view_list_Overlay) as TextView

        linearLayoutAll = findViewById<View>(R.id.linearLayoutAll) as LinearLayout

        linearLayoutCold = findViewById<View>(R.id.linearLayoutCold) as LinearLayout

        linearLayoutBw = findViewById<View>(R.id.linearLayoutBW) as LinearLayout

        linearLayoutVintage = findViewById<View>(R.id.linearLayoutVintage) as LinearLayout

        linearLayoutWarm = findViewById<View>(R.id.linearLayoutWarm) as LinearLayout

        linearLayoutSmooth = findViewById<View>(R.id.linearLayoutSmooth) as LinearLayout

        linearLayoutLegacy = findViewById<View>(R.id.linearLayoutLegacy) as LinearLayout

        adjustTabText = findViewById<View>(R.id.text_view_list_all) as TextView

        labelNine = findViewById<View>(R.id.text_view_list_bw) as TextView

        labelTwelve = findViewById<View>(R.id.text_view_list_vintage) as TextView

        labelEight = findViewById<View>(R.id.text_view_list_smooth) as TextView

        effectTabText = findViewById<View>(R.id.text_view_list_cold) as TextView

        blurTabText = findViewById<View>(R.id.text_view_list_warm) as TextView

        drawTabText = findViewById<View>(R.id.text_view_list_legacy) as TextView

        cropRecycler = findViewById<View>(R.id.recycler_view_dodge) as RecyclerView

        blurRecycler = findViewById<View>(R.id.recycler_view_hardmix) as RecyclerView

        overlayList = findViewById<View>(R.id.recycler_view_overlay) as RecyclerView

        blendEffectsList = findViewById<View>(R.id.recycler_view_divide) as RecyclerView

        colorEffectsList = findViewById<View>(R.id.recycler_view_burn) as RecyclerView

        // The blend-effect lists start hidden in the same way. Only overlayList is left visible
        // here.
        cropRecycler!!.visibility = View.GONE
        blendEffectsList!!.visibility = View.GONE
        blurRecycler!!.visibility = View.GONE

        colorEffectsList!!.visibility = View.GONE
        recyclerViewAdjust = findViewById<View>(R.id.recyclerViewAdjust) as RecyclerView

        mainLayout = findViewById<View>(R.id.constraint_layout_root_view) as ConstraintLayout

        adjustPanel = findViewById<View>(R.id.constraint_layout_filter) as ConstraintLayout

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

        bottomGuideline = findViewById<View>(R.id.guidelinePaint) as Guideline

        guideline = findViewById<View>(R.id.guideline) as Guideline

        filterSeekBar = findViewById<View>(R.id.seekbar_filter) as SeekBar

        effectsSeekBar = findViewById<View>(R.id.seekbar_effect) as SeekBar

        seekBarStickerMenAlpha = findViewById<View>(R.id.seekbarStickerMenAlpha) as SeekBar
        // The sticker opacity bars stay hidden until a sticker exists to adjust.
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

        undoIcon = findViewById<View>(R.id.image_view_undo) as ImageView
        // Undo, redo and clean start hidden, since there is nothing to undo at launch.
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

        cardView = findViewById<View>(R.id.text_view_save) as CardView

        exitIcon = findViewById<View>(R.id.image_view_exit) as ImageView

        bottomPanel = findViewById<View>(R.id.constraintLayoutSaveEditing) as ConstraintLayout

        bottomLayout = findViewById<View>(R.id.constraintLayoutSave) as ConstraintLayout

        constraintLayoutConfirmSavePaint = findViewById<View>(R.id.constraint_layout_confirm_save_paint) as ConstraintLayout

        constraintLayoutConfirmSaveNeon = findViewById<View>(R.id.constraint_layout_confirm_save_neon) as ConstraintLayout

        constraintLayoutDraw = findViewById<View>(R.id.constraint_layout_draw) as ConstraintLayout

        constraintLayoutEmoji = findViewById<View>(R.id.constraint_layout_emoji) as ConstraintLayout

        constraintLayoutConfirmSaveHardmix = findViewById<View>(R.id.constraint_layout_confirm_save_hardmix) as ConstraintLayout
        constraintLayoutConfirmSaveFilter = findViewById<View>(R.id.constraint_layout_confirm_save_filter) as ConstraintLayout

        compareAdjustIcon = findViewById<View>(R.id.imageViewCompareAdjust) as ImageView
        // The compare icons react to touch rather than click, so a press can last as long as the
        // finger is held. All three share one TouchListener.
        compareAdjustIcon!!.setOnTouchListener(touchListener)
        compareAdjustIcon!!.visibility = View.GONE

        compareFilterIcon = findViewById<View>(R.id.image_view_compare_filter) as ImageView
        compareFilterIcon!!.setOnTouchListener(touchListener)
        compareFilterIcon!!.visibility = View.GONE

        compareEffectIcon = findViewById<View>(R.id.image_view_compare_effect) as ImageView
        compareEffectIcon!!.setOnTouchListener(touchListener)
        compareEffectIcon!!.visibility = View.GONE

        adjustSeekBar = findViewById<View>(R.id.seekbarAdjust) as SeekBar

        addTextLayout = findViewById<View>(R.id.relative_layout_add_text) as RelativeLayout
        addTextLayout!!.visibility = View.GONE
        // Every listener below receives the activity itself, so the listeners reach the editor
        // state through the fields declared above.
        cardView!!.setOnClickListener(SaveClickListener(this))

        exitIcon!!.setOnClickListener(ExitClickListener(this))

        eraseIcon!!.setOnClickListener(EraseClickListener(this))

        imageViewBrush!!.setOnClickListener(BrushClickListener(this))

        // The erase bar drives EraseOpacityListener and the brush bar drives BrushOpacityListener.
        // The neon bars below use the size listeners instead.
        eraseSeekBar!!.setOnSeekBarChangeListener(EraseOpacityListener(this))
        brushSeekBar!!.setOnSeekBarChangeListener(BrushOpacityListener(this))

        eraseNeonIcon!!.setOnClickListener(EraseNeonClickListener(this))
        // The neon icon is wired to CompareClickListener. The handler is attached exactly as
        // written.
        neonIcon!!.setOnClickListener(CompareClickListener(this))

        eraseNeonSeekBar!!.setOnSeekBarChangeListener(EraseSizeListener(this))
        brushNeonSeekBar!!.setOnSeekBarChangeListener(BrushSizeListener(this))

        linearLayoutAll!!.setOnClickListener(AllFiltersClickListener(this))
        linearLayoutBw!!.setOnClickListener(BwFiltersClickListener(this))
        linearLayoutVintage!!.setOnClickListener(VintageFiltersClickListener(this))
        linearLayoutSmooth!!.setOnClickListener(SmoothFiltersClickListener(this))
        linearLayoutCold!!.setOnClickListener(ColdFiltersClickListener(this))
        linearLayoutWarm!!.setOnClickListener(WarmFiltersClickListener(this))
        linearLayoutLegacy!!.setOnClickListener(LegacyFiltersClickListener(this))

        linearLayoutHardmix!!.setOnClickListener(HardmixClickListener(this))

        linearLayoutOverlay!!.setOnClickListener(OverlayClickListener(this))

        linearLayoutDodge!!.setOnClickListener(DodgeClickListener(this))

        linearLayoutDivide!!.setOnClickListener(DivideClickListener(this))

        linearLayoutBurn!!.setOnClickListener(BurnClickListener(this))

        seekBarStickerAlpha!!.setOnSeekBarChangeListener(StickerAlphaListener(this))
        seekBarStickerMenAlpha!!.setOnSeekBarChangeListener(StickerMenAlphaListener(this))
        seekBarStickerWomenAlpha!!.setOnSeekBarChangeListener(StickerWomenAlphaListener(this))

        addStickerWomenIcon = findViewById<View>(R.id.imageViewAddStickerWomen) as ImageView
        // Each add-sticker icon gets its listener while still hidden, so it works as soon as it is
        // made visible.
        addStickerWomenIcon!!.visibility = View.GONE

        addStickerWomenIcon!!.setOnClickListener(AddStickerWomenClickListener(this))

        addStickerMenIcon = findViewById<View>(R.id.imageViewAddStickerMen) as ImageView
        addStickerMenIcon!!.visibility = View.GONE
        addStickerMenIcon!!.setOnClickListener(AddStickerMenClickListener(this))

        addStickerIcon = findViewById<View>(R.id.imageViewAddSticker) as ImageView
        addStickerIcon!!.visibility = View.GONE
        addStickerIcon!!.setOnClickListener(AddStickerClickListener(this))

        addTextLayout!!.setOnClickListener(AddTextClickListener(this))
        adjustSeekBar!!.setOnSeekBarChangeListener(AdjustSeekListener(this))

        // A black background shows behind the image. editable false keeps the view from accepting
        // edits before the editor is set up, and dirty is set so the next draw repaints it.
        shotView!!.setBackgroundColor(Color.BLACK)
        shotView!!.editable = false
        shotView!!.invalidate()
        shotView!!.dirty = true
        // postInvalidate queues a redraw through the message loop, after the direct invalidate
        // above.
        shotView!!.postInvalidate()
        // Sticker events from shotView are routed to a StickerListener that holds this activity.
        shotView!!.stickerListener = StickerListener(this)

        filterSeekBar!!.setOnSeekBarChangeListener(FilterSeekListener(this))
        effectsSeekBar!!.setOnSeekBarChangeListener(EffectSeekListener(this))

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means items are not laid out
        // in reverse. The same arguments apply to every list below.
        RecyclerViewUtils.setLinearLayoutManager(filterList, 0, false)
        filterList!!.adapter = toolAdapter
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, which lets it skip relayout of the parent.
        filterList!!.setHasFixedSize(true)

        // The draw tools are shown in a grid of 4 columns, so 10 items take 3 rows.
        adjustList!!.layoutManager = GridLayoutManager(applicationContext, 4)
        adjustList!!.adapter = drawAdapter
        adjustList!!.setHasFixedSize(true)

        // The emoji items are shown in a grid of 3 columns, so 10 items take 4 rows.
        effectList!!.layoutManager = GridLayoutManager(applicationContext, 3)
        effectList!!.adapter = emojiAdapter
        effectList!!.setHasFixedSize(true)

        RecyclerViewUtils.setLinearLayoutManager(filterRecycler, 0, false)
        filterRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(adjustRecycler, 0, false)
        adjustRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(drawRecycler, 0, false)
        drawRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(brushList, 0, false)
        brushList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(adjustRecycler2, 0, false)
        adjustRecycler2!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(backgroundRecycler, 0, false)
        backgroundRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(doodleRecycler, 0, false)
        doodleRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(cropRecycler, 0, false)
        cropRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(blurRecycler, 0, false)
        blurRecycler!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(overlayList, 0, false)
        overlayList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(blendEffectsList, 0, false)
        blendEffectsList!!.setHasFixedSize(true)
        RecyclerViewUtils.setLinearLayoutManager(colorEffectsList, 0, false)
        colorEffectsList!!.setHasFixedSize(true)

        LinearLayoutManager(this, 0, false)
        RecyclerViewUtils.setLinearLayoutManager(recyclerViewAdjust, 0, false)
        recyclerViewAdjust!!.setHasFixedSize(true)
        // The adapter is kept in a field as well as attached, so it can be reached later outside
        // onCreate.
        val adjust = AdjustAdapter(applicationContext, this)
        adjustAdapter = adjust
        recyclerViewAdjust!!.adapter = adjust

        RecyclerViewUtils.setLinearLayoutManager(recyclerViewColorPaint, 0, false)
        recyclerViewColorPaint!!.setHasFixedSize(true)
        // The paint and neon color lists each get their own ColorAdapter, so selection state is
        // not shared between them.
        recyclerViewColorPaint!!.adapter = ColorAdapter(applicationContext, this)

        RecyclerViewUtils.setLinearLayoutManager(recyclerViewColorNeon, 0, false)
        recyclerViewColorNeon!!.setHasFixedSize(true)
        recyclerViewColorNeon!!.adapter = ColorAdapter(applicationContext, this)

        stickerWomenPager!!.adapter = WomenStickerPagerAdapter(this)
        val womenTabLayout = findViewById<View>(R.id.recycler_tab_layout_women) as RecyclerTabLayout
        // The tab adapter holds the same pager whose adapter was set on the line above, so tabs
        // and pages stay in step. The pager adapter must be set first.
        womenTabLayout.setUpWithAdapter(WomenStickerTabAdapter(stickerWomenPager, applicationContext))
        // With a threshold of 0.5, the tab indicator moves to the next tab once a page is swiped
        // more than halfway.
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

        // getStringExtra returns null when the key is absent, which the check below handles.
        val imagePath = intent.getStringExtra("orignalImage")
        if (imagePath != null) {
            // The image is loaded off the main thread with LoadRotatedImageTask. With no
            // "orignalImage" extra, nothing is loaded and the loading layout shown earlier stays
            // visible. The extra name must match the key used by the sender exactly, including its
            // spelling.
            LoadRotatedImageTask().execute(imagePath)
        }

        // The display size is read into a Point that is not kept afterwards.
        windowManager.defaultDisplay.getSize(Point())
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null)
        if (sdkInt < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // shotView is non-null from this point, having been assigned near the top of onCreate.
        val builder = PhotoEditor.Builder(this, shotView!!)
        builder.enabled = true
        // The editor is built only after shotView has been found, because the builder is bound to
        // that view and later drawing and sticker calls go through it.
        val editor = PhotoEditor(builder, null)
        photoEditor = editor
        // The activity registers itself as the editor's listener, so the EditorListener callbacks
        // this class implements are where editor events arrive.
        editor.listener = this

        // Reset the stored keyboard height before the provider measures it again
        val preferencesEditor = applicationContext.getSharedPreferences("UvsEditor", 0).edit()
        // Zero is written as the starting value for "height_of_keyboard" in the "UvsEditor"
        // preferences, so a height stored by an earlier session does not carry over into this one.
        preferencesEditor.putInt("height_of_keyboard", 0)
        // apply() commits the edit asynchronously, so this step does not block onCreate on disk
        // I/O.
        preferencesEditor.apply()

        val provider = KeyboardHeightProvider(this)
        keyboardHeightProvider = provider
        // The listener is added to the provider's list rather than replacing anything, so every
        // KeyboardListener added here receives height updates.
        provider.listeners.add(KeyboardListener(this))

        // This runs last, after every view lookup and adapter above, so whatever controls it hides
        // already exist and are wired.
        setControlsVisible(false)
    }
}
