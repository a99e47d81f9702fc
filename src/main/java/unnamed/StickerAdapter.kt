/*
 * Lists sticker images stored in the app's assets in a RecyclerView and reports the tapped sticker
 * as a decoded bitmap. paths holds asset paths. Each bind decodes its asset and hands the bitmap
 * to Glide, and each click decodes it again for the listener.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import destiny.backgroundchanger.R

class StickerAdapter(var context: Context, var paths: List<String>, tabIndex: Int, var listener: OnStickerClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val stickerViewHolder = viewHolder as StickerViewHolder
        // Decoding runs on the calling thread for every bind. A path that fails to load passes a
        // null bitmap to Glide.
        Glide.with(context).load(getBitmap(context, paths[position]))
            .into(stickerViewHolder.imageView)
    }

    private fun getBitmap(context: Context, path: String?): Bitmap? {
        // Any failure, including a null path or a missing asset, yields null instead of throwing.
        return try {
            val stream = context.assets.open(path!!)
            val bitmap = BitmapFactory.decodeStream(stream)
            stream.close()
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_sticker,
                viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int {
        return paths.size
    }

    interface OnStickerClickListener {
        fun onStickerClicked(bitmap: Bitmap?)
    }

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        var imageView: ImageView

        override fun onClick(view: View) {
            // The listener receives a freshly decoded bitmap, or null if the asset could not be
            // read.
            listener.onStickerClicked(getBitmap(context, paths[adapterPosition]))
        }

        init {
            imageView = view.findViewById(R.id.image_view_item_sticker)
            view.setOnClickListener(this)
        }
    }

}
