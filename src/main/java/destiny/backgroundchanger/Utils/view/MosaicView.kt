package destiny.backgroundchanger.Utils.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import destiny.backgroundchanger.R
import java.util.Stack
import unnamed.BrushDrawingView
import unnamed.MosaicAdapter

/**
 * The mosaic dialog's photo: each stroke wipes the photo out with a soft edge, showing the effect
 * layer (blur or mosaic) that lies under the view. Strokes can be undone and redone.
 */
class MosaicView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /** Finished strokes, oldest first. */
    val mPoints = Stack<BrushDrawingView.LinePath>()
    private val undone = Stack<BrushDrawingView.LinePath>()
    private var mosaicItem: MosaicAdapter.MosaicItem? = null
    private var currentPath = Path()
    private val brushPaint = Paint()
    private val cursorPaint = Paint()
    /**
     * This is the stroke width in px; the cursor ring uses half of it as its radius.
     */
    private var brushSize = 65
    private var lastX = 0f
    private var lastY = 0f
    private var touchX = 0f
    private var touchY = 0f
    private var isDrawing = false

    init {
        // DST_OUT and the blur mask need software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        brushPaint.isAntiAlias = true
        brushPaint.style = Paint.Style.STROKE
        brushPaint.strokeJoin = Paint.Join.ROUND
        brushPaint.strokeCap = Paint.Cap.ROUND
        brushPaint.strokeWidth = brushSize.toFloat()
        // A 15 px blur softens the stroke's edge so the wipe fades into the photo.
        brushPaint.maskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)
        // DST_OUT removes the photo's pixels under the stroke, letting the effect layer below
        // show.
        brushPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        cursorPaint.isAntiAlias = true
        cursorPaint.style = Paint.Style.STROKE
        cursorPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        cursorPaint.strokeWidth = 2 * resources.displayMetrics.density
    }

    /** The effect the strokes show; the dialog swaps the layer under the view to match. */
    fun setMosaicItem(item: MosaicAdapter.MosaicItem) {
        mosaicItem = item
    }

    /** A new brush width, previewed as a ring in the middle until the next stroke ends. */
    fun setBrushBitmapSize(size: Int) {
        brushSize = size
        brushPaint.strokeWidth = size.toFloat()
        // This shows the ring as a preview; the next ACTION_UP hides it.
        isDrawing = true
        touchX = width / 2f
        touchY = height / 2f
        invalidate()
    }

    /** Wipes every stroke, undone ones too. */
    fun clear() {
        mPoints.clear()
        undone.clear()
        isDrawing = false
        invalidate()
    }

    fun undo() {
        if (mPoints.isNotEmpty()) undone.push(mPoints.pop())
        invalidate()
    }

    fun redo() {
        if (undone.isNotEmpty()) mPoints.push(undone.pop())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each stroke keeps its own paint copy, so a later size change leaves old strokes as
        // drawn.
        for (line in mPoints) canvas.drawPath(line.path, line.paint)
        // This is the stroke in progress; between strokes the path is empty and draws nothing.
        canvas.drawPath(currentPath, brushPaint)
        if (isDrawing) canvas.drawCircle(touchX, touchY, brushSize / 2f, cursorPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        touchX = x
        touchY = y
        // The action is not masked, so a second finger's down and up carry a pointer index and
        // match none of these.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrawing = true
                // A new stroke drops what was undone.
                undone.clear()
                currentPath.reset()
                currentPath.moveTo(x, y)
            }
            // This curves through the last point to the midpoint. Last (0,0) and now (10,4) give
            // control (0,0) and end (5,2).
            MotionEvent.ACTION_MOVE -> currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            MotionEvent.ACTION_UP -> {
                isDrawing = false
                currentPath.lineTo(x, y)
                // The paint is copied so the stroke keeps its width. currentPath is replaced, not
                // reset, because the stroke holds this Path.
                mPoints.push(BrushDrawingView.LinePath(currentPath, Paint(brushPaint)))
                currentPath = Path()
            }
        }
        // Kept after every event for the next quadTo.
        lastX = x
        lastY = y
        invalidate()
        return true
    }
}
