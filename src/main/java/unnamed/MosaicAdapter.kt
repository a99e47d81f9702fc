package unnamed

import android.content.Context
import destiny.backgroundchanger.R

/** The mosaic dialog's effect list: blur or mosaic; a tap tells the listener and marks the item. */
class MosaicAdapter(context: Context, private val listener: OnMosaicItemSelectedListener) :
    PictureListAdapter<MosaicAdapter.MosaicItem>(context) {

    enum class MosaicType { BLUR, MOSAIC }

    /** An effect: its picture in the list, its place in the list and what it does. */
    class MosaicItem(val resId: Int, val position: Int, val type: MosaicType)

    interface OnMosaicItemSelectedListener {
        fun onMosaicItemSelected(mosaicItem: MosaicItem?)
    }

    /**
     * Each item's position equals its index here, so blur at 0 is the one marked before any tap.
     */
    override val items = listOf(
        MosaicItem(R.drawable.background_blur, 0, MosaicType.BLUR),
        MosaicItem(R.drawable.background_mosaic, 1, MosaicType.MOSAIC)
    )

    override fun picture(item: MosaicItem) = item.resId

    /**
     * The label is the enum name in lower case: "blur" or "mosaic".
     */
    override fun name(item: MosaicItem) = item.type.name.lowercase()

    override fun onPicked(item: MosaicItem) = listener.onMosaicItemSelected(item)
}
