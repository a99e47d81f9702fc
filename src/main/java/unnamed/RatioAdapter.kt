package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/**
 * The ratio dialog's list: picture shapes when ratios is true, else frame colours (the first, fully
 * transparent, is no frame). A tap tells colorListener and marks the item.
 */
class RatioAdapter(private val ratios: Boolean) : RecyclerView.Adapter<RatioAdapter.ItemHolder>() {

    /** Told the picked shape, and in the colour list the picked colour as #AARRGGBB. */
    interface OnColorSelectedListener : OnRatioSelectedListener {
        fun onColorSelected(color: String?)
    }

    var colorListener: OnColorSelectedListener? = null
    var selectedPosition = 0
    /**
     * Portrait shapes come first, then landscape. 1:1 at index 0 is marked before any tap.
     */
    private val shapes = listOf(
        AspectRatio(1, 1), AspectRatio(4, 5), AspectRatio(3, 4), AspectRatio(2, 3), AspectRatio(9, 16),
        AspectRatio(5, 4), AspectRatio(4, 3), AspectRatio(3, 2), AspectRatio(16, 9)
    )
    /**
     * #AARRGGBB strings as Color.parseColor reads them. Index 0 has alpha 00, fully transparent.
     */
    private val colors = listOf(
        "#00000000", "#FFFFFFFF", "#FF000000", "#FFF44336", "#FFFFEB3B", "#FF4CAF50", "#FF2196F3", "#FF9C27B0"
    )

    /**
     * One adapter serves either list, fixed by ratios for its whole life.
     */
    override fun getItemCount() = if (ratios) shapes.size else colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ratio, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val label = holder.itemView as TextView
        if (ratios) {
            label.text = shapes[position].toString()
        } else {
            // The transparent first colour would show nothing, so its label reads "none".
            label.text = if (position == 0) "none" else colors[position]
            label.setBackgroundColor(Color.parseColor(colors[position]))
        }
        // isSelected lets the item layout draw its marked state.
        label.isSelected = position == selectedPosition
    }

    inner class ItemHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                selectedPosition = adapterPosition
                notifyDataSetChanged()
                // Both callbacks go to colorListener. With no listener set, a tap only moves the
                // mark.
                if (ratios) colorListener?.onRatioSelected(shapes[selectedPosition])
                else colorListener?.onColorSelected(colors[selectedPosition])
            }
        }
    }
}
