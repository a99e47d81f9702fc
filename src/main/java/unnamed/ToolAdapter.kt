package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/** The editor's main tool list: a tap opens that tool. */
class ToolAdapter(val callback: Callback) : RecyclerView.Adapter<ToolAdapter.ToolHolder>() {

    interface Callback {
        fun onToolSelected(mode: EditMode)
    }

    val tools = listOf(
        EditMode.FILTER to R.string.tool_filter,
        EditMode.ADJUST to R.string.tool_adjust,
        EditMode.OVERLAY to R.string.tool_effect,
        EditMode.CROP to R.string.tool_crop,
        EditMode.ROTATE to R.string.tool_rotate,
        EditMode.RATIO to R.string.tool_ratio,
        EditMode.BACKGROUND to R.string.tool_frame,
        EditMode.BLUR to R.string.tool_blur,
        EditMode.SPLASH to R.string.tool_splash,
        EditMode.SQUAEBLUR to R.string.tool_square_blur,
        EditMode.SQUARESPLASH to R.string.tool_square_splash,
        EditMode.DRAW to R.string.tool_draw,
        EditMode.EMOJI to R.string.tool_sticker,
        EditMode.TEXT to R.string.tool_text
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ToolHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_tool, parent, false) as TextView)

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        holder.name.setText(tools[position].second)
    }

    override fun getItemCount() = tools.size

    inner class ToolHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener { callback.onToolSelected(tools[adapterPosition].first) }
        }
    }
}
