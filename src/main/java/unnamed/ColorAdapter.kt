package unnamed

import android.content.Context
import destiny.backgroundchanger.R

/**
 * The colour brush dialog's list: fifteen recolourings (COLOR_1 to COLOR_15) and two patterns to
 * paint with (SHADER); a tap tells the listener and marks the item.
 */
class ColorAdapter(context: Context, private val listener: OnColorItemSelectedListener) :
    PictureListAdapter<ColorAdapter.ColorItem>(context) {

    enum class ColorKind {
        COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7, COLOR_8, COLOR_9, COLOR_10,
        COLOR_11, COLOR_12, COLOR_13, COLOR_14, COLOR_15, SHADER
    }

    /** An item: its picture (for SHADER also the pattern painted), its place in the list and its kind. */
    class ColorItem(val resId: Int, val position: Int, val kind: ColorKind)

    interface OnColorItemSelectedListener {
        fun onColorItemSelected(item: ColorItem)
    }

    /**
     * Order matters: the i-th picture gets the i-th ColorKind.
     */
    private val pictures = intArrayOf(
        R.drawable.colored_1, R.drawable.colored_2, R.drawable.colored_3, R.drawable.colored_4,
        R.drawable.colored_5, R.drawable.colored_6, R.drawable.colored_7, R.drawable.colored_8,
        R.drawable.colored_9, R.drawable.colored_10, R.drawable.colored_11, R.drawable.colored_12,
        R.drawable.colored_13, R.drawable.colored_14, R.drawable.colored_15,
        R.drawable.shader_1, R.drawable.shader_2
    )
    /**
     * Indexes 15 and 16 both clamp to 15, the last kind, so both patterns are SHADER; position
     * keeps the real index.
     */
    override val items = pictures.mapIndexed { i, res -> ColorItem(res, i, ColorKind.values()[minOf(i, 15)]) }

    override fun picture(item: ColorItem) = item.resId

    /**
     * Lowercased kind, so both patterns share the name "shader".
     */
    override fun name(item: ColorItem) = item.kind.name.lowercase()

    override fun onPicked(item: ColorItem) = listener.onColorItemSelected(item)
}
