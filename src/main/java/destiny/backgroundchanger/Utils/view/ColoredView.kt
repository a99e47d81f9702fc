/*
 * An ImageView that the user paints over with a finger, either erasing through a blurred DST_OUT
 * brush or painting with a tiled bitmap shader. Touch events build a smoothed Path in currentPath.
 * When the finger lifts, that path is paired with a paint chosen from the current colour item and
 * pushed onto paths and history. onDraw replays paths, then the stroke in progress, then a cursor
 * circle. undo and redo move strokes between paths and undoneStack, and a new touch-down empties
 * the redo stack. setColorItem decides which paint later strokes use, and setBrushBitmapSize
 * resizes both paints.
 */
package destiny.backgroundchanger.Utils.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.core.content.ContextCompat

import destiny.backgroundchanger.R

import java.util.Stack

import unnamed.BrushDrawingView
import unnamed.ColorAdapter

class ColoredView(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs) {

    /**
     * Stays null until setColorItem is called; while it is null, onDraw and ACTION_UP fall through
     * to shaderPaint.
     */
    private var colorItem : ColorAdapter.ColorItem? = null
    private var undoneStack = Stack<BrushDrawingView.LinePath>()
    private val history = Stack<BrushDrawingView.LinePath>()
    /**
     * Committed strokes, drawn oldest first so that later strokes composite over earlier ones.
     */
    val paths = Stack<BrushDrawingView.LinePath>()
    /**
     * Replaced with a fresh Path on ACTION_UP, so the stroke just stored is not reset by the next
     * touch-down.
     */
    var currentPath = Path()
    val brushPaint = Paint()
    val shaderPaint = Paint()
    private val cursorPaint = Paint()
    private var lastX = 0f
    private var lastY = 0f
    private var touchX = 0f
    private var touchY = 0f
    var isDrawing = false
    /**
     * Brush diameter in pixels, applied as the stroke width of both paints and used to size the
     * cursor circle.
     */
    var brushSize = 65f

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // The second call wins, so the view draws in a software layer, which gives DST_OUT an
        // offscreen buffer of this view's own pixels to clear.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        brushPaint.isAntiAlias = true
        brushPaint.isDither = true
        brushPaint.style = Paint.Style.FILL
        brushPaint.strokeJoin = Paint.Join.ROUND
        brushPaint.strokeCap = Paint.Cap.ROUND
        brushPaint.strokeWidth = brushSize
        // A 15 px blur softens the edges of erased areas.
        brushPaint.maskFilter = BlurMaskFilter(15F, BlurMaskFilter.Blur.NORMAL)
        // DST_OUT clears the destination wherever the stroke lands, so this brush erases the image
        // rather than painting colour.
        brushPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The later STROKE assignment overrides the FILL set above, and the same holds for
        // shaderPaint.
        brushPaint.style = Paint.Style.STROKE

        shaderPaint.isAntiAlias = true
        shaderPaint.isDither = true
        shaderPaint.style = Paint.Style.FILL
        shaderPaint.strokeJoin = Paint.Join.ROUND
        shaderPaint.strokeCap = Paint.Cap.ROUND
        shaderPaint.strokeWidth = brushSize
        // SRC_OVER draws the tiled shader bitmap on top of what is already there.
        shaderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        shaderPaint.style = Paint.Style.STROKE

        cursorPaint.isAntiAlias = true
        cursorPaint.isDither = true
        cursorPaint.color = ContextCompat.getColor(this.context, R.color.colorAccent)
        // 2 dp truncated to whole pixels; for example, a density of 2.75 gives 5.5, which becomes
        // 5.
        cursorPaint.strokeWidth = (2 * this.context.resources.displayMetrics.density).toInt().toFloat()
        cursorPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for(p in paths)
            canvas.drawPath(p.path, p.paint)

        // plain colour items draw with the erasing brush, everything else with the shader paint
        if (colorItem?.kind == ColorAdapter.ColorKind.COLOR_1
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_2
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_3
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_4
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_5
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_6
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_7
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_8
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_9
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_10
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_11
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_12
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_13
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_14
            || colorItem?.kind == ColorAdapter.ColorKind.COLOR_15){
            // The colour kinds COLOR_1 to COLOR_15 preview with the erasing brush; every other
            // kind, and a null item, previews with the shader paint.
            canvas.drawPath(currentPath, brushPaint)
        }else {
            canvas.drawPath(currentPath, shaderPaint)
        }

        if (isDrawing)
            // The cursor radius is half the brush size; for example, 65 gives a circle of radius
            // 32.5.
            canvas.drawCircle(touchX, touchY, brushSize / 2, cursorPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val action = event.action
        val x = event.x
        val y = event.y
        // Updated for every event, so the cursor circle follows the finger.
        touchX = x
        touchY = y

        // Only down, move and up change the path; any other action just updates the cursor
        // position.
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isDrawing = true
                lastX = x
                lastY = y
                touchX = x
                touchY = y
                // Starting a new stroke discards any strokes waiting to be redone.
                undoneStack.clear()
                currentPath.reset()
                currentPath.moveTo(x, y)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                synchronized(this) {
                    // The previous point is the control point and the midpoint is the end point,
                    // which smooths the line; for example, a last point of (10,10) and a touch at
                    // (20,30) curve to (15,20).
                    currentPath.quadTo(lastX, lastY, ((x + lastX) / 2), ((y + lastY) / 2))
                    lastX = x
                    lastY = y
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                isDrawing = false
                // Uses the same colour-kind test as onDraw, so the committed stroke gets the paint
                // it was previewed with.
                val linePath = if (colorItem?.kind == ColorAdapter.ColorKind.COLOR_1
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_2
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_3
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_4
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_5
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_6
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_7
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_8
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_9
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_10
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_11
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_12
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_13
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_14
                    || colorItem?.kind == ColorAdapter.ColorKind.COLOR_15){
                    BrushDrawingView.LinePath(currentPath, brushPaint)
                }else {
                    BrushDrawingView.LinePath(currentPath, shaderPaint)
                }
                paths.push(linePath)
                history.push(linePath)
                currentPath = Path()
                invalidate()
            }
        }
        // Every event is consumed, including ACTION_DOWN, which is what makes the later move and
        // up events arrive here.
        return true
    }

    fun setColorItem(item : ColorAdapter.ColorItem){
        colorItem = item
        // Only SHADER items install a shader; other kinds leave whatever shader shaderPaint
        // already had.
        if (item.kind == ColorAdapter.ColorKind.SHADER) {
            val shader = BitmapShader(BitmapFactory.decodeResource(resources, item.resId),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            shaderPaint.shader = shader
        }
    }

    fun setBrushBitmapSize(size: Int) {
        brushSize = size.toFloat()
        brushPaint.strokeWidth = brushSize
        shaderPaint.strokeWidth = brushSize
        // Shows the cursor circle at the view's centre as a size preview; it stays until the next
        // ACTION_UP clears isDrawing.
        isDrawing  = true
        touchX = (width / 2).toFloat()
        touchY = (height / 2).toFloat()
        invalidate()
    }

    /** Takes back the last stroke. */
    fun undo() {
        // With nothing left to undo, this only redraws.
        if (paths.isNotEmpty()) undoneStack.push(paths.pop())
        invalidate()
    }

    /** Puts back the last stroke undone; a new stroke drops them (ACTION_DOWN). */
    fun redo() {
        // Redo draws from strokes that undo moved aside.
        if (undoneStack.isNotEmpty()) paths.push(undoneStack.pop())
        invalidate()
    }

    override fun setImageBitmap(bitmap: Bitmap) {
        super.setImageBitmap(bitmap)
    }
}
