/*
 * Lets the user cut a subject out of a photo by editing a mask bitmap that the zoomable image view
 * displays. The picture named by the "orignalImage" intent extra is decoded and fitted to the
 * screen in loadImage. It then exists as three same-size bitmaps: baseBitmap is the untouched
 * scaled source, workingBitmap holds edits that have left the undo history, and maskBitmap is what
 * is shown, namely workingBitmap with every recorded stroke replayed on top. DrawTouchListener
 * maps finger positions into image pixels, draws erase, restore or lasso strokes live on
 * maskCanvas, and hands each finished gesture to commitStroke, which appends it to parallel
 * history lists. redrawStrokes rebuilds the mask from those lists, while SegmentTask starts body
 * segmentation and SaveImageTask saves a snapshot of the view and opens the share screen.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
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

import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.BrushView
import destiny.backgroundchanger.Utils.TouchImageView

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Vector

import unnamed.AdManager
import unnamed.AiClickListener
import unnamed.CutOutBackClickListener
import unnamed.BannerAdListener
import unnamed.CgeUtils
import unnamed.CutOutFloodFill
import unnamed.DiscardConfirmListener
import unnamed.CutOutEraseClickListener
import unnamed.ExitCancelListener
import unnamed.ImageSaver
import unnamed.LassoClickListener
import unnamed.LoadFailOkListener
import unnamed.OutCutClickListener
import unnamed.CutOutRedoClickListener
import unnamed.ResetClickListener
import unnamed.CutOutSaveClickListener
import unnamed.SegmentationFailureListener
import unnamed.CutOutSegmentationSuccessListener
import unnamed.UnderCutClickListener
import unnamed.CutOutUndoClickListener
import unnamed.AdSize
import unnamed.BaseActivity
import unnamed.BannerAdView

/**
 * Holds the editing state for one image; loadImage must run before the touch listener is attached,
 * since every drawing path dereferences maskBitmap, maskCanvas and the image view's transform.
 */
class CutOutActivity : BaseActivity() {

    /**
     * Vertical gap in screen pixels between the finger and the point actually drawn: brush strokes
     * subtract it from the touch y before mapping into the image, so the finger does not hide the
     * brush; the offset seek bar sets it in the range 0..350.
     */
    var offset: Int = 250
    lateinit var brushView: BrushView
    /**
     * Brush diameter in screen pixels; the width seek bar keeps it between 20 and 170, and each
     * stroke stores it divided by the current zoom.
     */
    var brushSize = 70f
    /**
     * 1 after a single-finger down, 5 while a multi-finger gesture is passed to the image view, 0
     * after a pointer is lifted; only state 1 lets move and up events draw or commit.
     */
    var touchState: Int = 0
    /**
     * Number of single-finger move events after which drawing locks in, so a second finger no
     * longer switches the gesture to zoom and pan.
     */
    var moveThreshold = 20
    /**
     * Set once touchCount reaches moveThreshold; while true, the multi-pointer branch of onTouch
     * is skipped and events keep drawing.
     */
    var moveLocked = false
    /**
     * Set on finger up in tool modes 3 and 4, only when the tapped point fell inside the image
     * and, for mode 3, when pixels were cleared.
     */
    var pointPicked = false
    /**
     * Width in image pixels of the stroke being drawn, that is brushSize / zoom at finger down;
     * commitStroke stores it alongside the path.
     */
    var strokeWidth = 0
    /**
     * Stroke under construction, in image-pixel coordinates; commitStroke moves it into history
     * and puts a fresh Path here, so it must be initialised before the first touch.
     */
    lateinit var currentPath: Path

    var segmentationAnalyzer: MLImageSegmentationAnalyzer? = null
    /**
     * Becomes true only when a move lands strictly inside the mask bounds; strokes drawn wholly
     * outside the image are never committed.
     */
    var hasDrawn = false
    /**
     * Active tool: 1 erase, 2 restore, 3 and 4 colour picks on finger up, 7 lasso; commitStroke
     * maps it to a stored stroke type.
     */
    var toolMode: Int = 1

    lateinit var offsetSeekBar: SeekBar
    lateinit var backButton: ImageView

    lateinit var resetButton: ImageView
    lateinit var aiButton: LinearLayout

    var bottomBar: LinearLayout? = null

    lateinit var eraseButton: LinearLayout
    lateinit var lassoButton: LinearLayout

    lateinit var redoButton: ImageView
    lateinit var undoButton: ImageView
    lateinit var saveCard: CardView

    var photoView: TouchImageView? = null
    var loadingLayout: RelativeLayout? = null

    var touchX = 0f
    /**
     * pathHistory, pointHistory, strokeWidths and strokeTypes are parallel lists: index i of each
     * describes the same stroke, and commitStroke and resetHistory change all four together so
     * their indices stay aligned.
     */
    val pathHistory = ArrayList<Path>()
    lateinit var currentPoints: Vector<Point>
    /**
     * Redo counterparts of the history lists; starting a new stroke or colour removal empties them
     * through clearRedo.
     */
    val redoPaths = ArrayList<Path>()
    val pointHistory = ArrayList<Vector<Point>>()
    val redoPointHistory = ArrayList<Vector<Point>>()
    var strokeWidths = Vector<Int>()
    var strokeTypes = Vector<Int>()
    var redoWidths = Vector<Int>()
    var redoTypes = Vector<Int>()
    /**
     * Move events counted since finger down, capped at moveThreshold; a value above 0 on finger up
     * means the gesture moved, so a plain tap commits no brush or lasso stroke.
     */
    var touchCount = 0
    /**
     * Per-channel RGB tolerance used by isSimilarColor; starts at 50 and is set to 25 whenever
     * tool mode 4 handles a finger up.
     */
    var colorTolerance = 50
    var touchY = 0f
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Vertical shift that tool modes 3 and 4 subtract instead of offset; density is truncated to
     * an integer first, so a density of 2.75 gives 2 * 66 = 132 pixels.
     */
    var topOffset = 0f
    var initialMode = 1
    lateinit var screenSize: Point
    var unusedBitmap: Bitmap? = null

    lateinit var widthSeekBar: SeekBar
    /**
     * Scaled, unedited image; restore strokes paint its pixels back through a BitmapShader, and
     * because it has the mask's size the shader lines up pixel for pixel.
     */
    var baseBitmap: Bitmap? = null
    /**
     * Bitmap shown in the image view and drawn through maskCanvas; everything visible to the user
     * is composed here.
     */
    var maskBitmap: Bitmap? = null
    var maskCanvas: Canvas? = null
    var toolBar: LinearLayout? = null
    /**
     * Number of strokes kept for undo; once reached, commitStroke bakes the oldest into
     * workingBitmap before adding a new one.
     */
    var maxHistory = 10
    var bottomViews: RelativeLayout? = null
    /**
     * Image-pixel coordinates of the last colour-pick tap, stored for the flood-fill runnable
     * posted in tool mode 4.
     */
    var seedX = 0
    var seedY = 0

    var originalBitmap: Bitmap? = null
    var workingBitmap: Bitmap? = null

    var underCutButton: ImageView? = null
    var outCutButton: ImageView? = null

    companion object {
        const val ZERO = 0
    }

    /**
     * Records the stroke just finished as the newest entry in the parallel history lists, after
     * first making room when maxHistory strokes are already kept. With 10 entries, the 11th commit
     * replays entry 0 permanently onto workingBitmap and removes it, leaving 9, and then appends
     * the new stroke to reach 10 again. Entry 0 is drawn with the same paint rules as
     * redrawStrokes, so the mask looks the same after a later redraw.
     */
    fun commitStroke() {
        // Once the history is full, the oldest stroke is baked into the working bitmap
        if (pathHistory.size >= maxHistory) {
            try {
                // Drawing onto workingBitmap makes this stroke part of the base that redrawStrokes
                // starts from, so it can no longer be undone.
                val canvas = Canvas(workingBitmap!!)
                val oldWidth = strokeWidths[0]
                val oldType = strokeTypes[0]
                val paint = Paint()
                // A 1-pixel blur softens the stroke edge; the same filter is used for live drawing
                // and replay so baked and replayed strokes match.
                paint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL)
                when (oldType) {
                    1 -> {
                        paint.color = Color.TRANSPARENT
                        paint.style = Paint.Style.STROKE
                        paint.isAntiAlias = true
                        paint.strokeJoin = Paint.Join.ROUND
                        paint.strokeCap = Paint.Cap.ROUND
                        // SRC mode writes the paint's transparent colour straight into the pixels
                        // under the stroke instead of blending, which clears their alpha.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                        paint.strokeWidth = oldWidth.toFloat()
                        canvas.drawPath(pathHistory[0], paint)
                    }

                    2 -> {
                        paint.strokeWidth = oldWidth.toFloat()
                        paint.style = Paint.Style.STROKE
                        paint.isAntiAlias = true
                        paint.strokeJoin = Paint.Join.ROUND
                        paint.strokeCap = Paint.Cap.ROUND
                        // Shader of the unedited image, so the stroke paints back the original
                        // pixels under the path instead of a flat colour.
                        val pattern =
                            BitmapShader(baseBitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        paint.color = Color.WHITE
                        paint.shader = pattern
                        canvas.drawPath(pathHistory[0], paint)
                    }

                    6 -> {
                        // Colour-removal strokes store the exact pixels they cleared, and each one
                        // is cleared again here.
                        for (element in pointHistory[0]) {
                            workingBitmap!!.setPixel(element.x, element.y, Color.TRANSPARENT)
                        }
                    }

                    7 -> {
                        // Lasso: copy the current pixels, clear the canvas, fill the lasso path
                        // opaquely, then draw the copy with SRC_IN so only the pixels inside the
                        // path survive.
                        val bmp = workingBitmap!!.copy(workingBitmap!!.config!!, true)
                        val tempCanvas = Canvas(bmp)
                        tempCanvas.drawBitmap(workingBitmap!!, 0f, 0f, null)
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        val maskPainter = Paint().apply { isAntiAlias = true }
                        canvas.drawPath(pathHistory[0], maskPainter)
                        maskPainter.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(bmp, 0f, 0f, maskPainter)
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            // The oldest entry is dropped from all four lists even if drawing threw, which keeps
            // their indices aligned.
            pointHistory.removeAt(0)
            pathHistory.removeAt(0)
            strokeTypes.removeAt(0)
            strokeWidths.removeAt(0)
        }
        // With nothing recorded yet, this stroke is the first undoable one, so undo is turned on
        // and redo off, each tinted to match.
        if (pathHistory.size == 0) {
            undoButton.isEnabled = true
            redoButton.isEnabled = false
            undoButton.colorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.oncolor),
                PorterDuff.Mode.SRC_IN
            )
            redoButton.colorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.offcolor),
                PorterDuff.Mode.SRC_IN
            )
        }
        // Stroke types: 1 erase, 2 restore, 6 removed pixel list, 7 lasso
        when (toolMode) {
            1 -> strokeTypes.add(1)
            2 -> strokeTypes.add(2)
            3, 4 -> strokeTypes.add(6)
            7 -> strokeTypes.add(7)
        }
        // The live Path and point list are handed over to history and replaced with fresh objects,
        // so later drawing cannot change a stored stroke.
        strokeWidths.add(strokeWidth)
        pathHistory.add(currentPath)
        currentPath = Path()
        pointHistory.add(currentPoints)
        currentPoints = Vector()
    }

    /**
     * Fits the decoded image to the screen and rebuilds all three bitmaps from it. Wide images are
     * fitted to the screen width, others to the screen height: a 4000x3000 photo on a 1080x2000
     * screen gives 1080x810 at scale 0.27. If either target side would be larger than the source,
     * as for an 800x600 photo fitted to width 1080, the source is used unscaled. History is
     * cleared at the end because stored strokes refer to the previous bitmaps' pixel coordinates.
     */
    fun loadImage() {
        if (baseBitmap != null) baseBitmap = null
        if (maskBitmap != null) maskBitmap = null
        maskCanvas = null
        val imgWidth = originalBitmap!!.width.toFloat()
        val imgHeight = originalBitmap!!.height.toFloat()
        var targetW: Float
        var targetH: Float
        if (imgWidth > imgHeight) {
            targetW = screenWidth.toFloat()
            targetH = imgHeight * targetW / imgWidth
        } else {
            targetH = screenHeight.toFloat()
            targetW = imgWidth * targetH / imgHeight
        }
        var output: Bitmap?
        if (targetW > imgWidth || targetH > imgHeight) {
            output = originalBitmap
        } else {
            // Scaled copy drawn with bitmap filtering for a smoother downscale.
            output = Bitmap.createBitmap(targetW.toInt(), targetH.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val scale = targetW / imgWidth
            val matrix = Matrix().apply {
                postTranslate(0f, (targetH - imgHeight * scale) / 2f)
                preScale(scale, scale)
            }
            canvas.drawBitmap(originalBitmap!!, matrix, Paint().apply { isFilterBitmap = true })
        }
        baseBitmap = output
        // workingBitmap must be a mutable ARGB copy, since strokes are baked into it and setPixel
        // is called on it.
        workingBitmap = output!!.copy(Bitmap.Config.ARGB_8888, true)
        val w = workingBitmap!!.width
        val h = workingBitmap!!.height
        // The mask starts as an exact copy of workingBitmap and becomes the bitmap the view shows.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(maskBitmap!!)
        maskCanvas!!.drawBitmap(workingBitmap!!, 0f, 0f, null)
        photoView?.setImageBitmap(maskBitmap!!)
        resetHistory()
    }

    /**
     * Asks before leaving instead of finishing at once; the cancel and discard listeners receive
     * the dialog so they can close it.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.setCancelable(true)
        dialog.show()
        val cancel = dialog.findViewById<TextView>(R.id.textViewCancel)
        val discard = dialog.findViewById<TextView>(R.id.textViewDiscard)
        cancel.setOnClickListener(ExitCancelListener(dialog))
        discard.setOnClickListener(DiscardConfirmListener(dialog, this))
    }

    /**
     * Wires the views and buttons, reads the screen size, then loads the image named by the
     * intent. A failed decode shows the failure dialog and returns before loadImage, the touch
     * listener and segmentation are set up, as does any exception thrown during setup.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cutout)

        loadingLayout = findViewById(R.id.relative_layout_loading)
        bottomBar = findViewById(R.id.linear_b)
        toolBar = findViewById(R.id.linear_v)
        bottomViews = findViewById(R.id.relative_bottomviews)
        brushView = findViewById(R.id.brushContainingView)
        undoButton = findViewById(R.id.undoBtn)
        redoButton = findViewById(R.id.redoBtn)
        // The live path and point list must exist before the first touch and before commitStroke
        // runs.
        currentPath = Path()
        currentPoints = Vector()
        backButton = findViewById(R.id.img_back)
        resetButton = findViewById(R.id.resetBtn)
        saveCard = findViewById(R.id.img_save)
        lassoButton = findViewById(R.id.lassoBtn)
        eraseButton = findViewById(R.id.img_erage)
        aiButton = findViewById(R.id.img_ai)
        offsetSeekBar = findViewById(R.id.offsetSeekBar)
        widthSeekBar = findViewById(R.id.widthSeekBar)
        photoView = findViewById(R.id.img_show)
        bottomBar?.visibility = View.VISIBLE
        backButton.setOnClickListener(CutOutBackClickListener(this))
        screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        // Screen size is the display size, used by loadImage to choose the fitted bitmap size.
        topOffset = (resources.displayMetrics.density.toInt() * 66).toFloat()
        val visibleRect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleRect)
        screenWidth = screenSize.x
        screenHeight = screenSize.y
        resetButton.setOnClickListener(ResetClickListener(this))
        undoButton.setOnClickListener(CutOutUndoClickListener(this))
        redoButton.setOnClickListener(CutOutRedoClickListener(this))
        saveCard.setOnClickListener(CutOutSaveClickListener(this))
        lassoButton.setOnClickListener(LassoClickListener(this))
        eraseButton.setOnClickListener(
            CutOutEraseClickListener(
                this
            )
        )
        aiButton.setOnClickListener(
            AiClickListener(
                this
            )
        )
        outCutButton = findViewById(R.id.btn_out_cut)
        underCutButton = findViewById(R.id.btn_under_cut)
        outCutButton?.setOnClickListener(OutCutClickListener(this))
        underCutButton?.setOnClickListener(UnderCutClickListener(this))
        try {
            originalBitmap =
                BitmapFactory.decodeFile(intent.getStringExtra("orignalImage")) ?: run {
                    showLoadFailDialog(this)
                    return
                }
            loadImage()
            val cx = (screenSize.x / 2).toFloat()
            val cy = (screenSize.y / 2).toFloat()
            // Places the brush indicator at the screen centre before any touch.
            updateBrush(cx, cy)
            photoView?.setOnTouchListener(DrawTouchListener())
            widthSeekBar.max = 150
            // Progress is brush size minus 20, so the default size of 70 shows as 50 and the
            // maximum of 150 means a size of 170.
            widthSeekBar.progress = (brushSize - 20f).toInt()
            widthSeekBar.setOnSeekBarChangeListener(BrushWidthListener())
            offsetSeekBar.max = 350
            // Offset range is 0..350, starting at the default of 250.
            offsetSeekBar.progress = offset
            offsetSeekBar.setOnSeekBarChangeListener(OffsetSeekListener())
            // Segmentation runs only once the image has loaded.
            SegmentTask().execute(*arrayOfNulls(0))
        } catch (e: Exception) {
            showLoadFailDialog(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Save is enabled again on every resume.
        saveCard.isClickable = true
        var bottomRelative = findViewById<RelativeLayout>(R.id.relative_bottom)
        // The banner view is shared through AdManager and is only created once. On later resumes
        // it is detached from any previous parent before being added here, since a view may have
        // only one parent.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            AdManager.bannerAdView = BannerAdView(this)
            val request = CgeUtils.buildAdRequest(AdManager.bannerAdView!!, AdManager.bannerAdId)
            val metrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            AdManager.bannerAdView!!.setAdSize(
                AdSize.getAdaptiveSize(
                    this, (metrics.widthPixels / metrics.density).toInt()
                )
            )
            bottomRelative.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(request)
            AdManager.bannerAdView!!.setAdListener(BannerAdListener())
        } else if (AdManager.bannerAdView != null) {
            if (AdManager.bannerAdView!!.parent != null) {
                (AdManager.bannerAdView!!.parent as ViewGroup).removeView(
                    AdManager.bannerAdView
                )
            }
            bottomRelative.addView(AdManager.bannerAdView)
        }
    }

    /**
     * Rebuilds the shown mask: clears it, draws workingBitmap, then replays each stored stroke
     * oldest first. Order matters because a lasso entry keeps only what lies inside its path,
     * including strokes replayed before it. skipRefresh returns before the view is invalidated.
     */
    fun redrawStrokes(skipRefresh: Boolean) {
        maskCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        maskCanvas!!.drawBitmap(workingBitmap!!, 0f, 0f, null)

        // Runs no times when history is empty, leaving the mask equal to workingBitmap.
        for (index in 0..pathHistory.size - 1) {
            val rPathWidth = strokeWidths[index]
            val rStrokeType = strokeTypes[index]
            val rPaint = Paint()
            rPaint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL)
            when (rStrokeType) {
                1 -> {
                    rPaint.color = Color.TRANSPARENT
                    rPaint.style = Paint.Style.STROKE
                    rPaint.isAntiAlias = true
                    rPaint.strokeJoin = Paint.Join.ROUND
                    rPaint.strokeCap = Paint.Cap.ROUND
                    rPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                    rPaint.strokeWidth = rPathWidth.toFloat()
                }

                2 -> {
                    rPaint.strokeWidth = rPathWidth.toFloat()
                    rPaint.style = Paint.Style.STROKE
                    rPaint.isAntiAlias = true
                    rPaint.strokeJoin = Paint.Join.ROUND
                    rPaint.strokeCap = Paint.Cap.ROUND
                    val pattern =
                        BitmapShader(baseBitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    rPaint.color = Color.WHITE
                    rPaint.shader = pattern
                }

                // Colour-removal and lasso strokes draw themselves and use continue to skip the
                // shared drawPath at the end of the loop; unknown types are skipped the same way.
                6 -> {
                    for (element in pointHistory[index]) {
                        maskBitmap!!.setPixel(element.x, element.y, Color.TRANSPARENT)
                    }
                    continue
                }

                7 -> {
                    val bmp = maskBitmap!!.copy(maskBitmap!!.config!!, true)
                    val tempCanvas = Canvas(bmp)
                    tempCanvas.drawBitmap(maskBitmap!!, 0f, 0f, null)
                    maskCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    val maskPainter = Paint()
                    maskCanvas!!.drawPath(pathHistory[index], maskPainter)
                    maskPainter.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    maskCanvas!!.drawBitmap(bmp, 0f, 0f, maskPainter)
                    continue
                }

                else -> continue
            }
            // Erase and restore strokes are drawn with the paint set up above at their stored
            // width.
            maskCanvas!!.drawPath(pathHistory[index], rPaint)
        }

        if (skipRefresh) return
        if (toolMode == 2) {
            maskBitmap!!.copy(maskBitmap!!.config!!, false)
            maskCanvas!!.drawBitmap(maskBitmap!!, 0f, 0f, null)
        }
        photoView?.invalidate()
    }

    /**
     * Compares two colours channel by channel against colorTolerance, ignoring alpha. A value of
     * 0, which is fully transparent black, never matches, so pixels already cleared are not
     * matched again. With tolerance 50, 0xFF808080 and 0xFF90A070 differ by 16, 32 and 16 and
     * count as similar.
     */
    fun isSimilarColor(clr1: Int, clr2: Int): Boolean {
        if (clr1 == 0 || clr2 == 0) return false
        if (clr1 == clr2) return true
        val rDiff = Math.abs(Color.red(clr1) - Color.red(clr2))
        val gDiff = Math.abs(Color.green(clr1) - Color.green(clr2))
        val bDiff = Math.abs(Color.blue(clr1) - Color.blue(clr2))
        return rDiff <= colorTolerance && gDiff <= colorTolerance && bDiff <= colorTolerance
    }

    /**
     * Screen offset of the image's top-left corner; touch handlers map a screen point into the
     * image as (screen - transform) / zoom.
     */
    fun getImageTransform(): PointF? = photoView!!.transForm

    /**
     * Current zoom of the image view, used both to map touches and to turn brushSize into an
     * image-pixel stroke width.
     */
    fun getZoom(): Float? = photoView!!.currentZoom

    /**
     * Shows the load-failure dialog; its OK listener gets the dialog and this activity.
     */
    fun showLoadFailDialog(activity: BaseActivity) {
        val dialogBuilder = AlertDialog.Builder(activity)
        val dialogView = LayoutInflater.from(activity).inflate(
            R.layout.dialog_load_to_fail,
            null
        )
        val txtOk = dialogView.findViewById<TextView>(R.id.txt_ok)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.show()
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.tr)))
        txtOk.setOnClickListener(LoadFailOkListener(dialog, this))
    }

    /**
     * Switches to restore mode and sets the brush indicator to its mode 1.
     */
    fun setPatternMode() {
        if (toolMode != 2 && baseBitmap != null) {
            maskBitmap!!.copy(maskBitmap!!.config!!, false)
            try {
                maskCanvas!!.drawBitmap(maskBitmap!!, 0f, 0f, null)
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
        toolMode = 2
        brushView.setMode(1)
        brushView.invalidate()
    }

    /**
     * Empties undo and redo alike and disables both buttons with the off tint; all eight lists are
     * cleared so the parallel indices start aligned at zero.
     */
    fun resetHistory() {
        undoButton.isEnabled = false
        undoButton.colorFilter = PorterDuffColorFilter(
            resources.getColor(R.color.offcolor),
            PorterDuff.Mode.SRC_IN
        )
        redoButton.colorFilter = PorterDuffColorFilter(
            resources.getColor(R.color.offcolor),
            PorterDuff.Mode.SRC_IN
        )
        redoButton.isEnabled = false
        pointHistory.clear()
        redoPointHistory.clear()
        pathHistory.clear()
        strokeWidths.clear()
        strokeTypes.clear()
        redoPaths.clear()
        redoWidths.clear()
        redoTypes.clear()
    }

    /**
     * Called when a new stroke or colour removal begins, because redo entries no longer follow on
     * from the changed history.
     */
    fun clearRedo() {
        redoButton.isEnabled = false
        redoPointHistory.clear()
        redoPaths.clear()
        redoWidths.clear()
        redoTypes.clear()
    }

    /**
     * Moves the brush indicator to a screen point; the indicator takes a radius, so brushSize is
     * halved.
     */
    fun updateBrush(x: Float, y: Float) {
        brushView.setOffset(offset)
        brushView.setCenterx(x)
        brushView.setCentery(y)
        brushView.setWidth(brushSize / 2f)
        brushView.invalidate()
    }

    /**
     * Updates the offset and moves the indicator by the change, so it stays at the finger's new
     * offset: going from 250 to 300 with a centre y of 800 moves the centre to 850.
     */
    inner class OffsetSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            offset = progress
            val centerY = brushView.getCentery()
            brushView.setCentery(offset.toFloat() - brushView.getOffset() + centerY)
            brushView.setOffset(offset)
            brushView.invalidate()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    inner class BrushWidthListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress 0..150 maps to a brush size of 20..170.
            brushSize = (progress + 20).toFloat()
            brushView.setWidth(brushSize / 2f)
            brushView.invalidate()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Turns touches into drawing or into zoom and pan. Several pointers, before drawing has
     * locked, are passed to the image view. One pointer draws in screen space for the indicator
     * and lasso outline, and in image space for the mask.
     */
    inner class DrawTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val action = event.action
            val pointCount = event.pointerCount
            // A second finger before moveThreshold moves is treated as zoom or pan: any partly
            // drawn stroke is undone by redrawing from history and resetting the live path.
            if (pointCount != 1 && !moveLocked) {
                if (touchCount > 0) {
                    when (toolMode) {
                        1, 2 -> {
                            redrawStrokes(false)
                            currentPath.reset()
                        }

                        7 -> {
                            brushView.lassoPath.reset()
                            brushView.invalidate()
                            currentPath.reset()
                        }
                    }
                    touchCount = 0
                }
                photoView?.onTouchEvent(event)
                // State 5 keeps later move and up events from drawing or committing.
                touchState = 5
            } else {
                if (action == MotionEvent.ACTION_DOWN) {
                    hasDrawn = false
                    photoView?.onTouchEvent(event)
                    touchState = 1
                    touchCount = ZERO
                    moveLocked = false
                    if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                        val posX = event.x
                        val posY = event.y
                        val zoom = getZoom()
                        val adjustedY = posY - offset
                        if (redoPaths.size > 0) {
                            clearRedo()
                        }
                        val transform = getImageTransform()
                        // Maps the touch into image pixels after the brush offset: touch (540,
                        // 1000) with offset 250, transform (0, 200) and zoom 2 gives (270, 275).
                        val relX = ((posX - transform!!.x).toDouble() / zoom!!.toDouble()).toFloat().toInt()
                        val relY = ((adjustedY - transform.y).toDouble() / zoom.toDouble()).toFloat().toInt()
                        currentPath.moveTo(relX.toFloat(), relY.toFloat())
                        // Width in image pixels keeps the stroke at brushSize on screen at the
                        // current zoom: 70 at zoom 2 gives 35.
                        strokeWidth = (brushSize / zoom).toInt()
                    }
                    if (toolMode == 7) {
                        val lassoX = event.x
                        val lassoY = event.y
                        brushView.lassoPath.reset()
                        // The lasso outline is kept in screen coordinates, shifted by the
                        // indicator's offset, while currentPath holds the same gesture in image
                        // coordinates.
                        brushView.lassoPath.moveTo(lassoX, lassoY - brushView.getOffset())
                    }
                    updateBrush(event.x, event.y)
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (touchState == 1) {
                        touchX = event.x
                        touchY = event.y
                        if (toolMode == 7) {
                            val moveX = event.x
                            val moveY = event.y
                            brushView.lassoPath.lineTo(moveX, moveY - brushView.getOffset())
                        }
                        updateBrush(touchX, touchY)
                        if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                            val curX = touchX
                            val curY = touchY
                            // Counts moves up to moveThreshold; at the 20th, moveLocked keeps
                            // later multi-pointer events drawing.
                            if (touchCount < moveThreshold) {
                                touchCount += 1
                                if (touchCount == moveThreshold) {
                                    moveLocked = true
                                }
                            }
                            val zoom = getZoom()
                            val adjustedY = curY - offset
                            val transform = getImageTransform()
                            if (transform != null) {
                                val pathX = ((curX - transform.x).toDouble() / zoom!!.toDouble()).toFloat().toInt()
                                val pathY = ((adjustedY - transform.y).toDouble() / zoom.toDouble()).toFloat().toInt()
                                // The mask bounds check is strict, so points on row or column 0 do
                                // not count as inside.
                                if (!hasDrawn && pathX > 0 && pathX < maskBitmap!!.width && pathY > 0 && pathY < maskBitmap!!.height) {
                                    hasDrawn = true
                                }
                                currentPath.lineTo(pathX.toFloat(), pathY.toFloat())
                            }
                            if (toolMode != 7) {
                                val drawPaint = Paint()
                                drawPaint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL)
                                when (toolMode) {
                                    1 -> {
                                        drawPaint.strokeWidth = strokeWidth.toFloat()
                                        drawPaint.color = Color.TRANSPARENT
                                        drawPaint.style = Paint.Style.STROKE
                                        drawPaint.isAntiAlias = true
                                        drawPaint.strokeJoin = Paint.Join.ROUND
                                        drawPaint.strokeCap = Paint.Cap.ROUND
                                        drawPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                                    }

                                    2 -> {
                                        drawPaint.strokeWidth = strokeWidth.toFloat()
                                        drawPaint.style = Paint.Style.STROKE
                                        drawPaint.isAntiAlias = true
                                        drawPaint.strokeJoin = Paint.Join.ROUND
                                        drawPaint.strokeCap = Paint.Cap.ROUND
                                        val pattern = BitmapShader(
                                            baseBitmap!!,
                                            Shader.TileMode.REPEAT,
                                            Shader.TileMode.REPEAT
                                        )
                                        drawPaint.color = Color.WHITE
                                        drawPaint.shader = pattern
                                    }
                                }
                                // The whole live path is drawn again on every move; this is how
                                // the stroke stays continuous while the finger moves.
                                maskCanvas!!.drawPath(currentPath, drawPaint)
                                photoView?.invalidate()
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (touchState == 1) {
                        when (toolMode) {
                            4 -> {
                                // Mode 4 sets the tolerance to 25, and it stays there for later
                                // mode 3 picks.
                                colorTolerance = 0x19
                                val endX = event.x
                                val endY = event.y
                                pointPicked = false
                                val zoom = getZoom()
                                // Colour picks subtract topOffset rather than the brush offset.
                                val adjustedY = endY - topOffset
                                val transform = getImageTransform()
                                val endPathX = ((endX - transform!!.x).toDouble() / zoom!!.toDouble()).toFloat().toInt()
                                val endPathY = ((adjustedY - transform.y).toDouble() / zoom.toDouble()).toFloat().toInt()
                                // Here the bounds are inclusive, so a tap exactly on the right or
                                // bottom edge is still accepted.
                                if (endPathX >= 0 && endPathX <= maskBitmap!!.width && endPathY >= 0 && endPathY <= maskBitmap!!.height) {
                                    pointPicked = true
                                    seedX = endPathX
                                    seedY = endPathY
                                    // The window is made untouchable before the flood-fill
                                    // runnable is posted 100 ms later.
                                    window.setFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                    )
                                    Handler().postDelayed(CutOutFloodFill(this@CutOutActivity), 100)
                                }
                            }

                            3 -> {
                                val endX = event.x
                                val endY = event.y
                                pointPicked = false
                                val zoom = getZoom()
                                val adjustedY = endY - topOffset
                                val transform = getImageTransform()
                                val endPathX = ((endX - transform!!.x).toDouble() / zoom!!.toDouble()).toFloat().toInt()
                                val endPathY = ((adjustedY - transform.y).toDouble() / zoom.toDouble()).toFloat().toInt()
                                // The seed must lie inside the mask and be non-transparent, since
                                // a value of 0 would match nothing.
                                if (endPathX >= 0 && endPathX < maskBitmap!!.width && endPathY >= 0 && endPathY < maskBitmap!!.height && maskBitmap!!.getPixel(
                                        endPathX,
                                        endPathY
                                    ) != 0
                                ) {
                                    seedX = endPathX
                                    seedY = endPathY
                                    val sourceColor = maskBitmap!!.getPixel(seedX, seedY)
                                    // Clears every pixel in the whole image within tolerance of
                                    // the seed colour, connected to the seed or not, recording
                                    // each cleared point; a 1080x810 mask takes 874,800 getPixel
                                    // calls.
                                    for (colIndex in 0..maskBitmap!!.width - 1) {
                                        for (rowIndex in 0..maskBitmap!!.height - 1) {
                                            val pixelColor = maskBitmap!!.getPixel(colIndex, rowIndex)
                                            if (isSimilarColor(pixelColor, sourceColor)) {
                                                maskBitmap!!.setPixel(
                                                    colIndex,
                                                    rowIndex,
                                                    Color.TRANSPARENT
                                                )
                                                currentPoints.add(Point(colIndex, rowIndex))
                                            }
                                        }
                                    }
                                    photoView?.invalidate()
                                    // The seed pixel always matches itself, so a valid tap records
                                    // at least one point and commits a type 6 stroke.
                                    if (currentPoints.size != 0) {
                                        pointPicked = true
                                        if (redoPaths.size > 0) {
                                            clearRedo()
                                        }
                                        commitStroke()
                                    }
                                }
                            }

                            1, 2, 7 -> {
                                // Only gestures with at least one move are committed.
                                if (touchCount > 0) {
                                    if (toolMode == 7) {
                                        brushView.lassoPath.reset()
                                        brushView.invalidate()
                                        if (hasDrawn) {
                                            // Applies the lasso on finger up: the current mask is
                                            // copied, the canvas cleared, the image-space path
                                            // filled, and the copy drawn with SRC_IN so only
                                            // pixels inside the lasso remain.
                                            val tempBitmap = maskBitmap!!.copy(
                                                maskBitmap!!.config!!,
                                                true
                                            )
                                            val tempCanvas = Canvas(tempBitmap)
                                            tempCanvas.drawBitmap(maskBitmap!!, 0f, 0f, null)
                                            maskCanvas!!.drawColor(
                                                Color.TRANSPARENT,
                                                PorterDuff.Mode.CLEAR
                                            )
                                            val maskPainter = Paint().apply {
                                                maskFilter =
                                                    BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL)
                                                isAntiAlias = true
                                            }
                                            maskCanvas!!.drawPath(currentPath, maskPainter)
                                            maskPainter.xfermode =
                                                PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                            maskCanvas!!.drawBitmap(tempBitmap, 0f, 0f, maskPainter)
                                            photoView?.invalidate()
                                        }
                                    }
                                    if (hasDrawn) {
                                        commitStroke()
                                    }
                                }
                            }
                        }
                    }
                    moveLocked = false
                    touchCount = ZERO
                    touchState = ZERO
                }
            }
            // Also resets the state after a multi-pointer gesture, which set it to 5 and skipped
            // the reset above.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = ZERO
            }
            return true
        }
    }

    /**
     * Saves what the image view shows, copied on the UI thread before the background work starts,
     * and opens the share screen with the saved file's path.
     */
    inner class SaveImageTask : AsyncTask<Void, Void, String?>() {
        var cache: Bitmap? = null

        /**
         * The view is read here, on the UI thread: a copy of its drawing cache is what the worker
         * saves, the picture as it was when Save was tapped.
         */
        override fun onPreExecute() {
            var imageView = photoView
            imageView?.isDrawingCacheEnabled = true
            imageView?.buildDrawingCache()
            cache = imageView?.getDrawingCache()?.copy(Bitmap.Config.ARGB_8888, false)
        }

        override fun doInBackground(vararg params: Void?): String? {
            var savedPath: String? = null
            try {
                // The current time formatted as yyyyMMdd_HHmmss is passed to ImageSaver with the
                // snapshot.
                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                val savedFile = ImageSaver.saveBitmap(
                    this@CutOutActivity,
                    cache!!,
                    timestamp
                )
                savedPath = savedFile.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Stays null if saving threw an IOException, which onPostExecute reports with a toast.
            return savedPath
        }

        override fun onPostExecute(savedPath: String?) {
            // Drawing cache is turned off again whether or not the save succeeded.
            photoView?.isDrawingCacheEnabled = false
            if (savedPath == null) {
                Toast.makeText(
                    this@CutOutActivity.applicationContext,
                    "Oop! Something went wrong",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                var shareIntent =
                    Intent(this@CutOutActivity, ShareActivity::class.java)
                // The share screen reads the saved file's absolute path from the "imagepath"
                // extra; the activity is started through AdManager.
                shareIntent.putExtra("imagepath", savedPath)
                AdManager.INSTANCE.showAdThenStartActivity(
                    true,
                    this@CutOutActivity,
                    shareIntent
                )
            }
        }
    }

    /**
     * Shows the loading layout, asks the segmentation library for a body segmentation of the
     * full-resolution original bitmap, and hides the loading and bottom views afterwards.
     */
    inner class SegmentTask :
        AsyncTask<Void, Void, Void?>() {

        override fun onPreExecute() {
            super.onPreExecute()
            loadingLayout?.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // Body segmentation with exact mode enabled.
            val config = MLImageSegmentationSetting.Factory()
                .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                .setExact(true)
                .create()
            segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(config)
            if (originalBitmap != null) {
                val mlFrame = MLFrame.Creator()
                    .setBitmap(originalBitmap)
                    .create()
                // Results are delivered to the success and failure listeners; doInBackground
                // returns as soon as they are attached.
                val task = segmentationAnalyzer?.asyncAnalyseFrame(mlFrame)
                task?.addOnSuccessListener(CutOutSegmentationSuccessListener(this@CutOutActivity))
                task?.addOnFailureListener(SegmentationFailureListener(this@CutOutActivity))
            } else {
                showLoadFailDialog(this@CutOutActivity)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Hides the loading overlay and the bottom views once doInBackground has returned.
            loadingLayout?.visibility = View.GONE
            bottomViews!!.visibility = View.GONE
        }
    }
}
