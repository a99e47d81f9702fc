/*
 * Runs a full-screen dialog in which the user recolors an image with a brush. ColoredView shows
 * sourceBitmap and records strokes, while previewView shows resultBitmap, a filtered copy of
 * sourceBitmap. Picking a color item rebuilds resultBitmap from sourceBitmap with one filter
 * config and passes the item to ColoredView. The seek bar resizes the brush and resets its paints.
 * BlendTask layers the strokes over the source and that layer over resultBitmap, hands the result
 * to listener and dismisses; setLoadingVisible blocks input while it runs. sourceBitmap must be
 * set before the view is created, and onDestroy recycles both bitmaps.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.ColoredView

/**
 * The fragment implements the color-item callback itself, so the adapter built in onCreateView
 * reports each pick straight to onColorItemSelected.
 */
class ColorBrushFragment : BaseDialogFragment(), ColorAdapter.OnColorItemSelectedListener {
    var brushSizeBar: SeekBar? = null
    var coloredView: ColoredView? = null
    var colorRecycler: RecyclerView? = null
    /**
     * Receives the blended bitmap in BlendTask.onPostExecute and must be set before that task
     * finishes.
     */
    var listener: OnColorBrushSaveListener? = null
    var loadingLayout: RelativeLayout? = null
    var previewView: ImageView? = null
    /**
     * The caller sets this before the dialog shows. onCreateView, every filter branch and
     * BlendTask read it with !!, and onDestroy recycles it.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * A filtered copy of sourceBitmap, replaced on each recognized color pick and drawn as the
     * bottom layer by BlendTask.
     */
    var resultBitmap: Bitmap? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations =
            R.style.DialogAnimation
    }

    /**
     * The window feature is requested here because a dialog window accepts requestFeature only
     * before its content is set, and DialogFragment sets that content after this method returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val view =
            inflater.inflate(R.layout.fragment_colored, container, false)
        coloredView =
            view.findViewById<ColoredView>(R.id.coloredView)
        coloredView!!.setImageBitmap(sourceBitmap!!)
        // The first item is COLOR_1, and the preview below uses the same hue 2.0 config as the
        // COLOR_1 branch of onColorItemSelected, so the brush and the preview start out matching.
        coloredView!!.setColorItem(
            ColorAdapter.ColorItem(
                R.drawable.colored_1,
                0,
                ColorAdapter.ColorKind.COLOR_1
            )
        )
        previewView =
            view.findViewById<ImageView>(R.id.image_view_background)
        resultBitmap = CgeUtils.applyFilter(
            GlContextManager.getInstance(),
            sourceBitmap,
            "@adjust hue 2.0",
            "bitmap1"
        )
        previewView!!.setImageBitmap(resultBitmap)
        loadingLayout = view.findViewById<RelativeLayout>(R.id.relative_layout_loading)
        // The loading overlay stays hidden until setLoadingVisible(true) runs from
        // BlendTask.onPreExecute.
        loadingLayout!!.visibility = View.GONE
        brushSizeBar =
            view.findViewById<SeekBar>(R.id.seekbarColored)
        colorRecycler =
            view.findViewById<RecyclerView>(R.id.recyclerViewColored)
        colorRecycler!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colorRecycler!!.setHasFixedSize(true)
        // Passing this fragment as the listener sends each tapped item to onColorItemSelected.
        colorRecycler!!.adapter = ColorAdapter(requireContext(), this)
        view.findViewById<View>(R.id.imageViewSaveColored)
            .setOnClickListener(SaveColoredClickListener(this))
        view.findViewById<View>(R.id.imageViewCloseColored)
            .setOnClickListener(CloseColoredClickListener(this))
        brushSizeBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The offset keeps the size at 25 or more: progress 0 gives 25 and progress 75
                // gives 100.
                coloredView!!.setBrushBitmapSize(progress + 25)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The paints are rebuilt only when the user lets go of the bar, not on every progress
            // step. They use whatever brushSize the view holds by then.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A fresh Path and isDrawing = false drop any stroke still being built before the
                // paints change.
                coloredView!!.currentPath = Path()
                coloredView!!.isDrawing = false
                coloredView!!.brushPaint!!.isAntiAlias = true
                coloredView!!.brushPaint!!.isDither = true
                // Where a property is set twice, the later assignment is kept. brushPaint ends up
                // as a STROKE with round joins and caps, a normal blur of radius 15 and DST_OUT,
                // which clears the destination pixels that a stroke covers.
                coloredView!!.brushPaint!!.style = Paint.Style.FILL
                coloredView!!.brushPaint!!.strokeJoin = Paint.Join.ROUND
                coloredView!!.brushPaint!!.strokeCap = Paint.Cap.ROUND
                coloredView!!.brushPaint!!.strokeWidth = coloredView!!.brushSize
                coloredView!!.brushPaint!!.maskFilter = BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL)
                coloredView!!.brushPaint!!.strokeWidth = coloredView!!.brushSize
                coloredView!!.brushPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                coloredView!!.brushPaint!!.style = Paint.Style.STROKE
                // shaderPaint gets the same stroke shape and width but uses SRC_OVER, which draws
                // over what lies beneath instead of erasing it. No blur mask is set on it here.
                coloredView!!.shaderPaint!!.isAntiAlias = true
                coloredView!!.shaderPaint!!.isDither = true
                coloredView!!.shaderPaint!!.style = Paint.Style.FILL
                coloredView!!.shaderPaint!!.strokeJoin = Paint.Join.ROUND
                coloredView!!.shaderPaint!!.strokeCap = Paint.Cap.ROUND
                coloredView!!.shaderPaint!!.strokeWidth = coloredView!!.brushSize
                coloredView!!.shaderPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                coloredView!!.shaderPaint!!.style = Paint.Style.STROKE
                coloredView!!.shaderPaint!!.strokeWidth = coloredView!!.brushSize
                // invalidate schedules a redraw, so the new paints show up on screen.
                coloredView!!.invalidate()
            }
        })
        view.findViewById<View>(R.id.imageViewUndo)
            .setOnClickListener(UndoClickListener(this))
        view.findViewById<View>(R.id.imageViewRedo)
            .setOnClickListener(RedoClickListener(this))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both bitmaps are recycled here, so neither may be used again once the dialog is gone,
        // including by a BlendTask still running.
        sourceBitmap!!.recycle()
        sourceBitmap = null
        resultBitmap!!.recycle()
        resultBitmap = null
    }

    /**
     * Each recognized kind filters sourceBitmap afresh, so picks never stack. For example,
     * choosing COLOR_2 after COLOR_1 applies hue -2.0 to the original image, not to the hue 2.0
     * result.
     */
    override fun onColorItemSelected(item: ColorAdapter.ColorItem) {
        val kind = item.kind
        resultBitmap = when (kind) {
            ColorAdapter.ColorKind.COLOR_1 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust hue 2.0",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_2 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust hue -2.0",
                "bitmap1"
            )
            // COLOR_3 and COLOR_4 build a handler on sourceBitmap and pass the hue as a string
            // argument next to an "@adjust hue {0}" template. Every other kind passes one complete
            // config.
            ColorAdapter.ColorKind.COLOR_3 -> {
                var contextManager = GlContextManager.getInstance()
                val handler = CgeUtils.createHandler(contextManager, sourceBitmap)
                CgeUtils.applyFormattedFilter(
                    "@adjust hue {0}",
                    arrayOf<Any?>((-0.5f).toString() + ""),
                    handler,
                    contextManager,
                    "bitmap1"
                )
            }
            ColorAdapter.ColorKind.COLOR_4 -> {
                val contextManager = GlContextManager.getInstance()
                val handler = CgeUtils.createHandler(contextManager, sourceBitmap)
                CgeUtils.applyFormattedFilter(
                    "@adjust hue {0}",
                    arrayOf<Any?>(0.5f.toString() + ""),
                    handler,
                    contextManager,
                    "bitmap1"
                )
            }
            ColorAdapter.ColorKind.COLOR_5 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust saturation 1.5",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_6 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust saturation 0",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_7 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust colorbalance 0.65 0.41 -0.49",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_8 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust level 0.23 0.56 1.96",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_9 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust hsl -0.66 0.34 0.15",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_10 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust hsv -1 -0.5 0.2 0.5 1 0.1",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_11 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust shadowhighlight -99 200",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_12 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust whitebalance -0.44 2.52",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_13 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@adjust monochrome 2 0.5 -0.1 3 -2 -0.5",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_14 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@curve R(4, 35)(65, 82)(117, 148)(153, 208)(206, 255)G(13, 5)(74, 78)(109, 144)(156, 201)(250, 250)B(6, 37)(93, 104)(163, 184)(238, 222)(255, 237) @adjust hsv -0.2 -0.2 -0.44 -0.2 -0.2 -0.2",
                "bitmap1"
            )
            ColorAdapter.ColorKind.COLOR_15 -> CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@curve R(0, 0) (50, 25) (255, 255) G(0, 0) (100, 150) (255, 255) RGB(0, 0) (200, 150) (255, 255)",
                "bitmap1"
            )
            else -> {
                // A kind with no branch only updates ColoredView and returns early, so
                // resultBitmap and the preview keep the previous pick.
                coloredView!!.setColorItem(item)
                return
            }
        }
        // The preview and the brush item are updated only when a branch has produced a new bitmap.
        previewView!!.setImageBitmap(resultBitmap)
        coloredView!!.setColorItem(item)
    }

    /**
     * Each start stretches the dialog window to the full screen and paints its background black.
     * The null check covers a fragment that has no dialog.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window!!
                .setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    /**
     * BlendTask.onPreExecute calls this with true and onPostExecute calls it with false, so the
     * second call undoes each flag and visibility change made by the first.
     */
    fun setLoadingVisible(loading: Boolean) {
        // Back does not close the dialog while BlendTask still reads its bitmaps.
        isCancelable = !loading
        if (loading) {
            if (activity != null && activity!!.window != null) {
                // FLAG_NOT_TOUCHABLE blocks touches while loading and is cleared again below.
                activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            // The touches reach the dialog's own window, which lies over the activity's.
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The overlay covers the layout while BlendTask works.
            loadingLayout!!.visibility = View.VISIBLE
        } else {
            // The activity may be gone by the time the task finishes, so it is checked again
            // before the flag is cleared.
            if (activity != null && activity!!.window != null) {
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            loadingLayout!!.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog starts out cancelable; setLoadingVisible turns this off and back on around
        // BlendTask.
        isCancelable = true
        // Kept through a configuration change, as the splash and ratio dialogs are: sourceBitmap is
        // only ever set by the caller.
        retainInstance = true
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Implemented by whoever shows the dialog, to receive the final blended image.
     */
    interface OnColorBrushSaveListener {
        fun onColorResult(bitmap: Bitmap)
    }

    /**
     * Must start after the view exists and finish before onDestroy recycles the bitmaps it
     * reads.
     */
    inner class BlendTask : AsyncTask<Void?, Void?, Bitmap?>() {
        // Draws the brush strokes over the source bitmap, then layers that on top of the recolored bitmap.
        override fun doInBackground(vararg voids: Void?): Bitmap? {
            // The fields are read into locals once, so the rest of the method works with the same
            // references throughout.
            val coloredView =
                coloredView
            val sourceBitmap = sourceBitmap
            val resultBitmap = resultBitmap
            val width = coloredView!!.width
            val height = coloredView.height
            // The stroke layer has the view's size, so paths are drawn in view coordinates.
            // sourceBitmap is first stretched to fill this layer, then each recorded path is drawn
            // over it with its own paint.
            val bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(
                sourceBitmap!!,
                null,
                RectF(
                    0.0f,
                    0.0f,
                    width.toFloat(),
                    height.toFloat()
                ),
                null as Paint?
            )
            // A path whose paint uses DST_OUT, as brushPaint does, turns the source pixels it
            // covers transparent.
            for (linePath in coloredView.paths) {
                canvas.drawPath(linePath.path, linePath.paint)
            }
            // The output has sourceBitmap's size. For a 1080x1440 view and a 540x720 source,
            // resultBitmap is drawn at 540x720 and the stroke layer is scaled by 0.5 over it, so
            // the recolored image shows wherever strokes left the layer transparent.
            val output = Bitmap.createBitmap(
                sourceBitmap.width,
                sourceBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val outputCanvas = Canvas(output)
            outputCanvas.drawBitmap(
                resultBitmap!!,
                null,
                RectF(
                    0.0f,
                    0.0f,
                    sourceBitmap.width.toFloat(),
                    sourceBitmap.height.toFloat()
                ),
                null as Paint?
            )
            outputCanvas.drawBitmap(
                bitmap,
                null,
                RectF(
                    0.0f,
                    0.0f,
                    sourceBitmap.width.toFloat(),
                    sourceBitmap.height.toFloat()
                ),
                null as Paint?
            )
            // The output is a new bitmap, so it is not one of the two recycled in onDestroy and
            // outlives the dialog.
            return output
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            setLoadingVisible(false)
            listener!!.onColorResult(bitmap!!)
            // The dialog closes only after the listener has the result; onDestroy then recycles
            // the source and result bitmaps.
            dismissInternal(false, false)
        }

        /**
         * This runs on the main thread before doInBackground, so the overlay and the input block
         * are in place before the blend starts.
         */
        override fun onPreExecute() {
            setLoadingVisible(true)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
