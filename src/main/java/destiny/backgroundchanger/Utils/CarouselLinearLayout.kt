package destiny.backgroundchanger.Utils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A carousel page's root: the pager scales it between 0.8 (a neighbour) and 1 (the current page). */
class CarouselLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Both axes get the same factor, so the page shrinks without distorting.
     */
    fun setScaleBoth(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}
