package unnamed

import android.view.View

/** A tap on a row of a filter list: marks it and tells the list's listener its CGE rule. */
class FilterClickListener(private val adapter: FilterAdapter, private val holder: FilterAdapter.FilterViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read when tapped, so a recycled holder reports the row it shows now.
        adapter.selectedPosition = holder.adapterPosition
        adapter.notifyDataSetChanged()
        // This takes the rule of the row just marked.
        adapter.listener.applyFilter(adapter.items[adapter.selectedPosition].config)
    }
}
