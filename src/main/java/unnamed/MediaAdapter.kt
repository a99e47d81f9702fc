/*
 * Shows a mixed list: NativeAd entries become ad rows, and everything else is read as a MediaBean
 * whose path Glide loads. screenWidth chooses the cell behaviour. At 0, from the primary
 * constructor, the delete button is wired to DeleteClickListener. Above 0, the cell height is set
 * and delete is hidden. The view type is chosen per position and checked again by holder class at
 * bind time.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.pojo.MediaBean

/**
 * Grid of media store images. My creations builds it with a listener only: each cell has a delete
 * button, and a cached native ad in the list is a full-width row (view type 4). The gallery passes
 * the screen width: its cells are square quarters of it, without delete. Each cell's tap goes through
 * ItemClickHandler.
 */
class MediaAdapter(val context: Context, val mediaList: ArrayList<*>, val listener: ItemListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 0 means no width was given; only the secondary constructor sets it.
     */
    var screenWidth = 0

    constructor(context: Context, mediaList: ArrayList<*>, screenWidth: Int, listener: ItemListener?) :
        this(context, mediaList, listener) {
        this.screenWidth = screenWidth
    }

    interface ItemListener {
        fun onItemClick(view: View?, position: Int)
        fun onDeleteConfirmed(view: View?, path: String, dialog: Dialog, position: Int?)
    }

    class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_media)
        val delete: View = view.findViewById(R.id.txt_delete)
    }

    class AdHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = mediaList.size

    /**
     * Any element that is not a NativeAd gets type 0 and is later cast to MediaBean, so the list
     * can hold only these two kinds.
     */
    override fun getItemViewType(position: Int) = if (mediaList[position] is NativeAd) 4 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Only type 4 gets the ad layout; every other type falls through to the media cell.
        if (viewType == 4) return AdHolder(inflater.inflate(R.layout.google_native_custome, parent, false))
        return MediaHolder(inflater.inflate(R.layout.item_media, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdHolder) {
            val ad = mediaList[position] as NativeAd
            // The headline, body and button are each registered with the UnifiedNativeAdView
            // before setNativeAd, so the ad SDK knows which view shows which asset.
            val adView = holder.itemView.findViewById<UnifiedNativeAdView>(R.id.ad_view)
            adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply { text = ad.headline }
            adView.bodyView = adView.findViewById<TextView>(R.id.ad_body).apply { text = ad.body }
            adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action).apply { text = ad.callToAction }
            adView.setNativeAd(ad)
            return
        }
        holder as MediaHolder
        Glide.with(context).load((mediaList[position] as MediaBean).path).into(holder.image)
        if (screenWidth > 0) {
            // For example, screenWidth 1080 gives cells 270 px high.
            holder.itemView.layoutParams.height = screenWidth / 4
            holder.delete.visibility = View.GONE
        } else {
            // Both listeners capture the position at bind time, so they are created again on every
            // bind.
            holder.delete.setOnClickListener(DeleteClickListener(this, position))
        }
        holder.itemView.setOnClickListener(ItemClickHandler(this, position))
    }
}
