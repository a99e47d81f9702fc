package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/** The editor's sticker tools (stickers, emoji, text, beauty: the women stickers). */
class EmojiAdapter(val callback: Callback) : RecyclerView.Adapter<EmojiAdapter.EmojiHolder>() {

    interface Callback {
        fun onStickerToolSelected(mode: EditMode?)
    }

    val tools = listOf(
        EditMode.STICKER to R.string.tool_sticker,
        EditMode.EMOJI to R.string.tool_emoji,
        EditMode.TEXT to R.string.tool_text,
        EditMode.BEAUTY to R.string.tool_beauty
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EmojiHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_tool, parent, false) as TextView)

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        holder.name.setText(tools[position].second)
    }

    override fun getItemCount() = tools.size

    inner class EmojiHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener { callback.onStickerToolSelected(tools[adapterPosition].first) }
        }
    }
}
