package unnamed

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View
import java.util.Stack

/**
 * The editor's paint layer over the photo: while drawing is on, each touch stroke becomes a path in
 * the brush's colour and size (neon strokes glow, eraser strokes clear). Each stroke is one undo step.
 */
class BrushDrawingView(context: Context) : View(context) {

    /** A stroke and the paint it was drawn with. */
    class LinePath(val path: Path, val paint: Paint)

    /** Told after an undo or a redo. */
    interface Listener {
        fun onUndo(view: BrushDrawingView)
        fun onRedo(view: BrushDrawingView)
    }

    /**
     * Every stroke shown, in drawing order; onDraw paints them first to last, so later strokes,
     * eraser ones too, act on earlier ones.
     */
    val drawnPaths = Stack<LinePath>()
    /**
     * One entry per finished stroke, a one-element list.
     */
    val undoStack = Stack<List<LinePath>>()
    val redoStack = Stack<List<LinePath>>()
    var listener: Listener? = null
    @JvmField var drawingEnabled = false
    @JvmField var neon = false
    @JvmField var eraser = false
    var brushColor = Color.RED
        private set
    var brushSize = 20f
    private var stroke: LinePath? = null

    init {
        // Software layer: BlurMaskFilter needs software rendering on many API levels, and CLEAR
        // then wipes only this view's layer, not the photo beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setBrushColor(color: Int) {
        brushColor = color
        // Picking a colour turns the eraser off.
        eraser = false
    }

    fun clearAll() {
        drawnPaths.clear()
        undoStack.clear()
        redoStack.clear()
        invalidate()
    }

    /** Draws the strokes, in this view's coordinates, onto canvas. */
    fun drawStrokes(canvas: Canvas) {
        for (line in drawnPaths) canvas.drawPath(line.path, line.paint)
    }

    override fun onDraw(canvas: Canvas) {
        drawStrokes(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while drawing is off lets touches reach the views underneath.
        if (!drawingEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val line = LinePath(Path().apply { moveTo(event.x, event.y) }, newPaint())
                stroke = line
                // Pushed on DOWN so the stroke shows while it is being drawn.
                drawnPaths.push(line)
            }
            // A MOVE with no stroke under way is ignored.
            MotionEvent.ACTION_MOVE -> stroke?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a finished stroke becomes an undo step, and a new step empties the redo
                // history.
                stroke?.let {
                    undoStack.push(listOf(it))
                    redoStack.clear()
                }
                stroke = null
            }
        }
        invalidate()
        return true
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // Width is fixed at DOWN; changing brushSize later affects only new strokes.
        strokeWidth = brushSize
        if (eraser) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = brushColor
            // Blur radius equals the brush size, e.g. size 20 gives a 20 px glow around the solid
            // line.
            if (neon) maskFilter = BlurMaskFilter(brushSize, BlurMaskFilter.Blur.SOLID)
        }
    }
}
