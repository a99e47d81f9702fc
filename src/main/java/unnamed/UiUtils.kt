package unnamed

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

object UiUtils {
    /** Gives the text the colour of a colour resource. */
    @JvmStatic
    fun setTextColorRes(textView: TextView?, context: Context, colorRes: Int) {
        // A null text view throws here. The colour resolves against the given context.
        textView!!.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
