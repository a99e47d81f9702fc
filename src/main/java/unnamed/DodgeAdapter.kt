/*
 * Shows a list of effect thumbnails in a RecyclerView, pairing bitmaps[i] with items[i].name by
 * index and marking the row at selectedPosition with a visible selection view. The item count
 * comes from bitmaps.size, so items must hold at least as many entries as bitmaps, or
 * onBindViewHolder throws IndexOutOfBoundsException. Each holder gets a DodgeClickListener when it
 * is created, so clicks reach the adapter and that holder.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat as ContextColors
import androidx.recyclerview.widget.RecyclerView
import com.github.siyamed.shapeimageview.RoundedImageView
import destiny.backgroundchanger.R

class DodgeAdapter(
    bitmaps: ArrayList<Bitmap>,
    listener: DodgeListener,
    context: Context,
    items: List<EffectCodeAsset.Item>
) :
    RecyclerView.Adapter<DodgeAdapter.DodgeViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected at first. Setting this field redraws nothing
     * by itself: rows pick up the new value the next time they are bound.
     */
    var selectedPosition: Int = 0

    var listener: DodgeListener = listener

    val bitmaps: ArrayList<Bitmap> = bitmaps

    val context: Context = context

    var items: List<EffectCodeAsset.Item> = items

    override fun onBindViewHolder(viewHolder: DodgeViewHolder, position: Int) {
        viewHolder.nameView.text = items[position].name
        viewHolder.nameView.setTextColor(ContextColors.getColor(context, R.color.itemColorBlack))
        viewHolder.imageView.setImageBitmap(bitmaps[position])
        if (selectedPosition == position) {
            viewHolder.nameView.setTextColor(ContextColors.getColor(context, R.color.itemColorBlack))
            viewHolder.selectedView.visibility = View.VISIBLE
        } else {
            viewHolder.nameView.setTextColor(ContextColors.getColor(context, R.color.itemColorBlack))
            viewHolder.selectedView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DodgeViewHolder {
        return DodgeViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_overlay, viewGroup, false))
    }

    override fun getItemCount() = bitmaps.size

    inner class DodgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView: RoundedImageView = view.findViewById(R.id.round_image_view_filter_item)
        val nameView: TextView = view.findViewById(R.id.text_view_filter_name)
        val selectedView: View = view.findViewById(R.id.view_selected)

        init {
            // The listener is attached once, when the holder is created, not on every bind. It
            // receives both the adapter and this holder.
            view.setOnClickListener(DodgeClickListener(this@DodgeAdapter, this))
        }
    }
}
