/*
 * Shows one row per font asset name, drawing each row's text in the font loaded from
 * "fonts/<name>" and highlighting a single selected row with a different border. A row click
 * stores its position in selectedPosition, reports it to the optional listener, then rebinds every
 * row so the highlight moves.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import destiny.backgroundchanger.R

class FontListAdapter(
    val context: Context,
    val fontNames: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnItemClickListener? = null

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    var selectedPosition: Int = 0

    override fun getItemViewType(position: Int): Int {
        // Gives each position its own view type, so RecyclerView reuses a holder only at the same
        // position and one row's typeface never shows on another.
        return position
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.item_font, viewGroup, false)
        return FontViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fontViewHolder = holder as FontViewHolder
        try {
            fontViewHolder.textView.typeface = Typeface.createFromAsset(context.assets, "fonts/${fontNames[position]}")
        } catch (e: Exception) {
            // Font asset missing or unreadable: keep the current typeface
        }
        // With selectedPosition 2, row 2 gets border_view and all others border_black_view.
        fontViewHolder.wrapper.background = context.getDrawable(if (selectedPosition != position) R.drawable.border_black_view else R.drawable.border_view)
    }

    override fun getItemCount(): Int {
        return fontNames.size
    }

    inner class FontViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val textView: TextView = view.findViewById(R.id.text_view_font_item)
        val wrapper: ConstraintLayout = view.findViewById(R.id.constraint_layout_wrapper_font_item)

        override fun onClick(v: View) {
            selectedPosition = adapterPosition
            val currentListener = listener
            if (currentListener != null) currentListener.onItemClick(
                v,
                selectedPosition
            )
            // Rebinding all rows clears the old highlight and draws the new one.
            notifyDataSetChanged()
        }

        init {
            // The whole row is clickable.
            view.setOnClickListener(this)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
