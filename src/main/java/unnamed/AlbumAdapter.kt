/*
 * Binds the gallery's albums into item_album rows: each cover is sized from the screen width and
 * loaded with Glide, and each row's tap goes to the optional listener with the row's position. The
 * listener (AlbumClickListener) uses that position to index back into the activity's own albums
 * list, so both lists must hold the same order.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import destiny.backgroundchanger.R

/** The gallery's album list: cover, name and count per row; a tap reports the row's position. */
class AlbumAdapter(
    val context: Context,
    val albums: ArrayList<Album>,
    val screenWidth: Int,
    val listener: OnAlbumClickListener?
) : RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {

    interface OnAlbumClickListener {
        fun onAlbumClick(view: View?, position: Int)
    }

    class AlbumHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.img_album)
        val name: TextView = view.findViewById(R.id.txt_album_name)
        val count: TextView = view.findViewById(R.id.txt_album_count)
    }

    override fun getItemCount() = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false))

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val album = albums[position]
        // The cover is a square of a fifth of the screen width.
        if (screenWidth > 0) {
            // For a 1080-pixel-wide screen the cover is 216 by 216; a screenWidth of 0 or less
            // keeps the size set in the layout.
            holder.cover.layoutParams.width = screenWidth / 5
            holder.cover.layoutParams.height = screenWidth / 5
        }
        Glide.with(context).load(album.coverPath).into(holder.cover)
        holder.name.text = album.name
        holder.count.text = album.count
        // The position is the one at bind time, so the rows must be rebound (notify the adapter)
        // after albums changes; a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener { listener?.onAlbumClick(it, position) }
    }
}
