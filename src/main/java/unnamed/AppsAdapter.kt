/*
 * Lists AppItem entries in item_more_app rows, loading each picture with Glide. Every bind sets a
 * new AppLinkClickListener built from that row's url. A recycled holder therefore never keeps the
 * link of the app it showed before.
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

/** The more-apps list below the pager: picture and name per row; a tap opens the app's link. */
class AppsAdapter(val context: Context, val apps: ArrayList<AppItem>) : RecyclerView.Adapter<AppsAdapter.AppHolder>() {
    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_app)
        val name: TextView = view.findViewById(R.id.txt_app_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder =
        AppHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false))

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        holder.name.text = app.name
        Glide.with(context).load(app.image).into(holder.image)
        // Each row's listener carries its own context and url, so a null url reaches Uri.parse
        // inside that listener's try block.
        holder.itemView.setOnClickListener(AppLinkClickListener(context, app.url))
    }

    /**
     * Follows apps directly, so the list's owner must notify the adapter after adding items.
     */
    override fun getItemCount(): Int = apps.size
}
