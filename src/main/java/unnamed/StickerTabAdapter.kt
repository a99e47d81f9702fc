/*
 * Builds the tab strip for a ViewPager through RecyclerTabLayout.Adapter. The tab count follows
 * the pager's adapter. Positions 0 to 7 get a fixed label unless the pager supplies a page title,
 * and the text colour marks the selected tab. Each holder installs its click handling once,
 * through TabClickListener.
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

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout

/**
 * Tab strip for a ViewPager; one tab per pager page, labelled by position and highlighted when it
 * matches the base class's indicatorPosition.
 */
class StickerTabAdapter(pager: ViewPager, val context: Context)
    : RecyclerTabLayout.Adapter<RecyclerView.ViewHolder>(pager) {
    /**
     * This is read once with !!, so the pager must already have an adapter when this tab adapter
     * is constructed.
     */
    val pagerAdapter: PagerAdapter = pager.adapter!!

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TabViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_tab_sticker, viewGroup, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TabViewHolder

        when (position) {
            0 -> holder.label.text = "Hair"
            1 -> holder.label.text = "Googles"
            2 -> holder.label.text = "Moustache"
            3 -> holder.label.text = "Beard"
            4 -> holder.label.text = "Scarf"
            5 -> holder.label.text = "Tie"
            6 -> holder.label.text = "Tattoo"
            7 -> holder.label.text = "Chain"

        }
        // A pager with page titles (the general sticker pager) gets those instead of the men's labels.
        pagerAdapter.getPageTitle(position)?.let { holder.label.text = it }

        // With indicatorPosition 1, tab 1 is drawn in colorHower and every other tab in white;
        // rebinding after the indicator moves updates the colours.
        viewHolder.label.setTextColor(
            context.resources.getColor(
                if (position == indicatorPosition) R.color.colorHower else R.color.white
            )
        )
    }

    override fun getItemCount(): Int {
        return pagerAdapter.count
    }

    inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var label: TextView = view.findViewById(com.karumi.dexter.R.id.image)

        init {
               // The listener is given both this adapter and the holder once, at creation, rather
               // than on each bind.
               view.setOnClickListener(TabClickListener(this@StickerTabAdapter, this))
        }
    }

}
