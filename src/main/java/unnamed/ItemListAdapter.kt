/*
 * Binds each Item's string resource into an inflated TextView row. Each holder gets a
 * ToolClickListener once, when it is created. owner exposes the enclosing adapter, with its
 * listener and items, to code that holds only the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/**
 * A list of the editor's tools (by default its main tool list, ToolAdapter in the editor): a tap hands
 * that tool's mode to the listener, through ToolClickListener. DrawAdapter and EmojiAdapter are the
 * same list with other tools.
 */
open class ItemListAdapter(@JvmField val listener: Listener, @JvmField val items: List<Item> = TOOLS) :
    RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    /**
     * A fun interface, so a Kotlin lambda can stand in for a Listener.
     */
    fun interface Listener {
        fun onToolSelected(mode: EditMode)
    }

    /**
     * data is the mode handed on a tap; name is a string resource id, not the text itself.
     */
    class Item(@JvmField val data: EditMode, val name: Int)

    companion object {
        /**
         * The list's order is the on-screen order, 0 (FILTER) to 13 (TEXT); a label need not match
         * its mode's name, e.g. OVERLAY shows tool_effect and EMOJI shows tool_sticker.
         */
        val TOOLS = listOf(
            Item(EditMode.FILTER, R.string.tool_filter),
            Item(EditMode.ADJUST, R.string.tool_adjust),
            Item(EditMode.OVERLAY, R.string.tool_effect),
            Item(EditMode.CROP, R.string.tool_crop),
            Item(EditMode.ROTATE, R.string.tool_rotate),
            Item(EditMode.RATIO, R.string.tool_ratio),
            Item(EditMode.BACKGROUND, R.string.tool_frame),
            Item(EditMode.BLUR, R.string.tool_blur),
            Item(EditMode.SPLASH, R.string.tool_splash),
            Item(EditMode.SQUAEBLUR, R.string.tool_square_blur),
            Item(EditMode.SQUARESPLASH, R.string.tool_square_splash),
            Item(EditMode.DRAW, R.string.tool_draw),
            Item(EditMode.EMOJI, R.string.tool_sticker),
            Item(EditMode.TEXT, R.string.tool_text)
        )
    }

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_tool, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // setText with an Int resolves the string resource.
        holder.name.setText(items[position].name)
    }

    override fun getItemCount() = items.size

    inner class ItemViewHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        @JvmField
        val owner = this@ItemListAdapter

        /**
         * Set once per holder rather than on each bind; the listener gets the holder, whose
         * position changes as the holder is reused.
         */
        init {
            name.setOnClickListener(ToolClickListener(this))
        }
    }
}
