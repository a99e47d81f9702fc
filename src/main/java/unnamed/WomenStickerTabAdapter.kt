/*
 * Feeds the tab strip of a RecyclerTabLayout bound to a ViewPager. The tab count follows the pager
 * adapter's count, titles are fixed by position, and the tab at indicatorPosition gets a different
 * text colour from the rest. Each tab holder installs a TabClickListener with the adapter and
 * itself when it is created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.karumi.dexter.R as DexterR
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout

/**
 * The ViewPager and its adapter must both be non-null when this is built, because the !! here and
 * in the init block throw otherwise.
 */
class WomenStickerTabAdapter(viewPager: ViewPager?, val context: Context)
    : RecyclerTabLayout.Adapter<WomenStickerTabAdapter.TabViewHolder>(viewPager!!) {

    val pagerAdapter: PagerAdapter

    override fun onBindViewHolder(viewHolder: TabViewHolder, position: Int) {
        // Only positions 0 to 9 get a title here; for any other position the text is left as it
        // was.
        when(position) {
            0 -> viewHolder.titleView.text = "Crowns"
            1 -> viewHolder.titleView.text = "Earrings"
            2 -> viewHolder.titleView.text = "Hairband"
            3 -> viewHolder.titleView.text = "Googles"
            4 -> viewHolder.titleView.text = "Caps"
            5 -> viewHolder.titleView.text = "Wig"
            6 -> viewHolder.titleView.text = "Lips"
            7 -> viewHolder.titleView.text = "Eyebrows"
            8 -> viewHolder.titleView.text = "Eyelash"
            9 -> viewHolder.titleView.text = "Eyeshadow"
        }
        // highlight the tab under the indicator
        viewHolder.titleView.setTextColor(if (position == indicatorPosition) context.resources.getColor(R.color.colorHower) else context.resources.getColor(R.color.white))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_tab_sticker, viewGroup, false))
    }

    /**
     * The count is read from the pager adapter on every call, not cached, so it always matches the
     * pager's current page count.
     */
    override fun getItemCount() = pagerAdapter.count

    init {
        pagerAdapter = viewPager!!.adapter!!
    }

    inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(DexterR.id.image)

        init {
            view.setOnClickListener(TabClickListener(this@WomenStickerTabAdapter, this))
        }
    }
}
