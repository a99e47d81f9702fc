package destiny.backgroundchanger.Utils.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * The splash and blur brush: shows a picture (the grey or blurred copy) over the original, and each brush
 * stroke wipes the picture away so the original below shows through. Strokes are kept in the picture's
 * pixels for undo/redo; getBitmap composes the result over the original.
 */
class SplashView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * width is in picture pixels, not view pixels.
     */
    class Stroke(val path: Path, val width: Float)

    val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    /**
     * This takes effect only at updateBrush, so a stroke keeps the size it started with.
     */
    private var pendingSize = 25
    private var brushSize = 25f
    private var splashMode = 0
    private var current: Stroke? = null
    private val wipe = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** The size the brush takes at the next updateBrush (in view pixels). */
    fun setBrushSize(size: Int) {
        pendingSize = size
    }

    fun updateBrush() {
        brushSize = pendingSize.toFloat()
    }

    /** 0 shows the picture only; any other mode lets touches brush. */
    fun setSplashMode(mode: Int) {
        splashMode = mode
    }

    fun undo() {
        if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.size - 1))
        invalidate()
    }

    fun redo() {
        if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.size - 1))
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (splashMode == 0 || drawable == null) return false
        val toPicture = Matrix()
        // Touches are mapped into picture pixels so strokes stay on the picture when it is
        // refitted. If the matrix cannot be inverted, toPicture stays identity.
        imageMatrix.invert(toPicture)
        val point = floatArrayOf(event.x, event.y)
        toPicture.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The brush size goes from view px to picture px; with the picture shown at half
                // size, 25 becomes 50.
                current = Stroke(Path().apply { moveTo(point[0], point[1]) }, toPicture.mapRadius(brushSize))
                // The stroke is added at down so it shows while it is drawn; a new stroke drops
                // what was undone.
                strokes.add(current!!)
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(point[0], point[1])
            else -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // A separate layer makes CLEAR wipe only the picture, not what lies behind this view.
        val layer = canvas.saveLayer(null, null)
        super.onDraw(canvas)
        // Strokes are in picture pixels, so the image matrix places them over the shown picture.
        canvas.concat(imageMatrix)
        wipeStrokes(canvas)
        canvas.restoreToCount(layer)
    }

    private fun wipeStrokes(canvas: Canvas) {
        for (stroke in strokes) {
            wipe.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, wipe)
        }
    }

    /** The original, scaled to the picture's size, with the picture minus the wiped strokes over it. */
    fun getBitmap(original: Bitmap): Bitmap {
        // This cast throws if the drawable is not a BitmapDrawable.
        val picture = (drawable as BitmapDrawable).bitmap
        // A mutable copy takes the wipes, so the shown picture keeps its pixels.
        val top = picture.copy(Bitmap.Config.ARGB_8888, true)
        wipeStrokes(Canvas(top))
        val result = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The original is stretched to the picture's size so the two line up pixel for pixel.
        canvas.drawBitmap(original, null, Rect(0, 0, picture.width, picture.height), null)
        canvas.drawBitmap(top, 0f, 0f, null)
        return result
    }
}
