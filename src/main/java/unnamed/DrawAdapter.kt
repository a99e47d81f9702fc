package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/** The editor's drawing tools (paint, neon, mosaic, colour brush). */
class DrawAdapter(val callback: Callback) : RecyclerView.Adapter<DrawAdapter.DrawHolder>() {

    interface Callback {
        fun onModeChanged(mode: EditMode?)
    }

    val tools = listOf(
        EditMode.PAINT to R.string.tool_paint,
        EditMode.NEON to R.string.tool_neon,
        EditMode.MOSAIC to R.string.tool_mosaic,
        EditMode.COLOR to R.string.tool_color
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DrawHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_tool, parent, false) as TextView)

    override fun onBindViewHolder(holder: DrawHolder, position: Int) {
        holder.name.setText(tools[position].second)
    }

    override fun getItemCount() = tools.size

    inner class DrawHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener { callback.onModeChanged(tools[adapterPosition].first) }
        }
    }
}
