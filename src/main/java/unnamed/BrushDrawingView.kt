package unnamed

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** The editor's brush surface; the brush dialogs keep their strokes as its LinePaths. */
open class BrushDrawingView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** One finished stroke: its path and the paint it is drawn with. */
    class LinePath(val path: Path, val paint: Paint)
}
