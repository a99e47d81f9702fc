/*
 * Base adapter for picture-and-name lists. Subclasses supply the items, each item's drawable and
 * label, and what a pick does. The adapter binds the rows and keeps one selected position, which a
 * tap moves before the pick is reported.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/** A brush dialog's list of pictures with names (ColorAdapter, MosaicAdapter): a tap marks the item and hands it on. */
abstract class PictureListAdapter<T>(private val context: Context) :
    RecyclerView.Adapter<PictureListAdapter<T>.ItemHolder>() {

    abstract val items: List<T>
    /**
     * Starts at 0, so the first item shows as marked before any tap.
     */
    var selectedPosition = 0

    abstract fun picture(item: T): Int

    abstract fun name(item: T): String

    abstract fun onPicked(item: T)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_brush_effect, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(picture(item))
        holder.name.text = name(item)
        holder.selected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each row layout must contain these three ids.
         */
        val image: ImageView = view.findViewById(R.id.image_view_item)
        val name: TextView = view.findViewById(R.id.text_view_item)
        val selected: View = view.findViewById(R.id.view_selected)

        init {
            view.setOnClickListener {
                // The whole list is redrawn so the old mark clears, and the subclass is told only
                // after the new position is stored.
                selectedPosition = adapterPosition
                notifyDataSetChanged()
                onPicked(items[selectedPosition])
            }
        }
    }
}
