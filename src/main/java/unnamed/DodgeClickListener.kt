package unnamed

import android.view.View

/** A tap on a row of an effect list (DodgeAdapter): marks it and tells the list's listener its CGE rule. */
class DodgeClickListener(private val adapter: DodgeAdapter, private val holder: DodgeAdapter.DodgeViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read when tapped, so a recycled holder reports the row it shows now.
        adapter.selectedPosition = holder.adapterPosition
        // The whole list is redrawn, so the row marked before loses its mark.
        adapter.notifyDataSetChanged()
        // This takes the rule of the row just marked, which is the tapped one.
        adapter.listener.applyFilter(adapter.items[adapter.selectedPosition].config)
    }
}
