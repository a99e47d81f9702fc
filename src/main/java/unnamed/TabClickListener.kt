package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout

/** A sticker tab (StickerTabAdapter, WomenStickerTabAdapter): a tap turns the pager to the tab's page. */
class TabClickListener(val adapter: RecyclerTabLayout.Adapter<*>, val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tab index is the page index. During a layout change adapterPosition can be -1
        // (RecyclerView.NO_POSITION).
        adapter.viewPager.currentItem = holder.adapterPosition
    }
}
