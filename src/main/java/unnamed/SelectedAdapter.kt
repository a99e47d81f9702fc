/*
 * Binds the picked paths to thumbnails loaded by Glide. The paths list is shared with its owner
 * and shrinks in place when a remove button is tapped. The adapter itself sends no change notice,
 * so the listener's position and item view are the only signal.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import destiny.backgroundchanger.R

/**
 * The gallery's strip of photos picked for a collage. Each thumbnail's remove button takes its path
 * out of the list and tells the listener.
 */
class SelectedAdapter(
    val context: Context,
    val paths: ArrayList<String>,
    val listener: OnItemRemovedListener?
) : RecyclerView.Adapter<SelectedAdapter.SelectedHolder>() {

    interface OnItemRemovedListener {
        fun onItemRemoved(position: Int, deletedItem: View)
    }

    class SelectedHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_selected)
        val remove: View = view.findViewById(R.id.txt_remove)
    }

    override fun getItemCount() = paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SelectedHolder(LayoutInflater.from(context).inflate(R.layout.item_selected, parent, false))

    override fun onBindViewHolder(holder: SelectedHolder, position: Int) {
        Glide.with(context).load(paths[position]).into(holder.image)
        // The position is captured at bind time and the handler removes that index from paths, so
        // the list must be rebound after each removal for later taps to hit the right entry.
        holder.remove.setOnClickListener {
            paths.removeAt(position)
            listener?.onItemRemoved(position, holder.itemView)
        }
    }
}
