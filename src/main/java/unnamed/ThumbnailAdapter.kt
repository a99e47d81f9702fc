/*
 * Shows a fixed row of nine colour swatches in a RecyclerView. Each holder is a bare square View
 * whose background is rebuilt on every bind as an oval in the item's colour, with a grey ring only
 * at selectedPosition. The click listener is set once, when the holder is created, and is given
 * both the adapter and the holder. Moving the selection does not redraw anything by itself;
 * Refresher or notifyDataSetChanged has to run before the ring moves.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The paint and neon panels' colour list: a tap gives the brush that colour (ItemClickListener). */
class ThumbnailAdapter(val context: Context, @JvmField val callback: Callback) :
    RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>() {

    interface Callback {
        fun setBrushColorHex(colorHex: String)

        /**
         * The default only forwards, so an implementer has to supply just setBrushColorHex.
         */
        fun select(colorHex: String) = setBrushColorHex(colorHex)
    }

    fun interface Refresher {
        fun refresh()
    }

    @JvmField
    val items = listOf("#FF0000", "#FF9800", "#FFEB3B", "#4CAF50", "#00BCD4", "#2196F3", "#9C27B0", "#FFFFFF", "#000000")

    @JvmField
    var selectedPosition = 0

    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    @JvmField
    val refresher = Refresher { notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
        // This is 36 dp in pixels; at density 2.0 it gives 72 px, and any fraction is truncated.
        val size = (36 * context.resources.displayMetrics.density).toInt()
        return ThumbnailHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        // A fresh drawable on each bind means a recycled holder never keeps the ring from an
        // earlier position.
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(items[position]))
            if (position == selectedPosition) setStroke((3 * context.resources.displayMetrics.density).toInt(), Color.GRAY)
        }
    }

    override fun getItemCount() = items.size

    inner class ThumbnailHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener(ItemClickListener(this@ThumbnailAdapter, this))
        }
    }
}
