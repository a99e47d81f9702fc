package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.Utils.adapter.RecyclerTabLayout

/** A tap on a sticker tab turns the pager to the tab's page. */
class TabClickListener(val tabs: RecyclerTabLayout.Adapter<*>, val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        tabs.viewPager.currentItem = holder.adapterPosition
    }
}
