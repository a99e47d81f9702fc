/*
 * Lists the four drawing tools through ItemListAdapter and passes the tapped tool's EditMode on to
 * the Callback the editor supplies.
 */
package unnamed

import destiny.backgroundchanger.R

/** The editor's drawing tools (paint, neon, mosaic, colour brush). */
class DrawAdapter(callback: Callback) : ItemListAdapter(
    Listener { callback.onModeChanged(it) },
    listOf(
        Item(EditMode.PAINT, R.string.tool_paint),
        Item(EditMode.NEON, R.string.tool_neon),
        Item(EditMode.MOSAIC, R.string.tool_mosaic),
        Item(EditMode.COLOR, R.string.tool_color)
    )
) {
    interface Callback {
        fun onModeChanged(mode: EditMode?)
    }
}
