package unnamed

import destiny.backgroundchanger.R

/** The editor's sticker tools (stickers, emoji, text, beauty: the women stickers). */
class EmojiAdapter(callback: Callback) : ItemListAdapter(
    Listener { callback.onStickerToolSelected(it) },
    listOf(
        Item(EditMode.STICKER, R.string.tool_sticker),
        Item(EditMode.EMOJI, R.string.tool_emoji),
        Item(EditMode.TEXT, R.string.tool_text),
        Item(EditMode.BEAUTY, R.string.tool_beauty)
    )
) {
    // This is a separate type from DrawAdapter.Callback, so one screen can implement both.
    interface Callback {
        fun onStickerToolSelected(mode: EditMode?)
    }
}
