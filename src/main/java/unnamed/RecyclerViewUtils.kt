package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /** Lays the list out in a line (orientation 0 horizontal, 1 vertical). */
    @JvmStatic
    fun setLinearLayoutManager(recyclerView: RecyclerView?, orientation: Int, reverseLayout: Boolean) {
        // Orientation follows LinearLayoutManager: HORIZONTAL is 0 and VERTICAL is 1.
        // reverseLayout true fills from the end.
        recyclerView!!.layoutManager = LinearLayoutManager(recyclerView.context, orientation, reverseLayout)
    }
}
