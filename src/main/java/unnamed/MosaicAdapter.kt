package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/** The mosaic dialog's effect list: blur or mosaic; a tap tells the listener and marks the item. */
class MosaicAdapter(private val context: Context, private val listener: OnMosaicItemSelectedListener) :
    RecyclerView.Adapter<MosaicAdapter.ItemHolder>() {

    enum class MosaicType { BLUR, MOSAIC }

    /** An effect: its picture in the list, its place in the list and what it does. */
    class MosaicItem(val resId: Int, val position: Int, val type: MosaicType)

    interface OnMosaicItemSelectedListener {
        fun onMosaicItemSelected(mosaicItem: MosaicItem?)
    }

    val items = listOf(
        MosaicItem(R.drawable.background_blur, 0, MosaicType.BLUR),
        MosaicItem(R.drawable.background_mosaic, 1, MosaicType.MOSAIC)
    )
    var selectedPosition = 0

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_brush_effect, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.resId)
        holder.name.text = item.type.name.lowercase()
        holder.selected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image_view_item)
        val name: TextView = view.findViewById(R.id.text_view_item)
        val selected: View = view.findViewById(R.id.view_selected)

        init {
            view.setOnClickListener {
                selectedPosition = adapterPosition
                notifyDataSetChanged()
                listener.onMosaicItemSelected(items[selectedPosition])
            }
        }
    }
}
