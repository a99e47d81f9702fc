/*
 * Handles a tap on a spiral design item. It first records the item's group and, when the item has
 * one, its path in SpiralFragment's static state, then shows or hides the activity's color seek
 * bar. After that it loads back.png and front.png from the item's folder under filesDir/Spiral
 * into SpiralFragment's static bitmaps. The activity's old overlay is removed before setupOverlays
 * receives the new bitmaps.
 */
package unnamed

import android.graphics.BitmapFactory
import android.view.View
import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity
import java.io.File

class FilterItemClickHandler(private val fragment: SpiralFragment) : DesignPackAdapter.ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        SpiralFragment.setSelectedGroup(fragment.selectedGroup?.name!!)

        // A non-empty path becomes the selected path and resets the color bar to progress 1, while
        // an empty path hides the bar.
        if (!fragment.filterItems!![position].path.equals("")) {
            SpiralFragment.selectedPath = fragment.filterItems!![position].path!!
            if (fragment.activity is SpiralBackgroundActivity) {
                val spiralActivity = fragment.activity as SpiralBackgroundActivity
                spiralActivity.colorSeekBar?.progress = 1
                spiralActivity.colorSeekBar?.visibility = View.VISIBLE
            }
        } else {
            if (fragment.activity is SpiralBackgroundActivity) {
                (fragment.activity as SpiralBackgroundActivity).colorSeekBar?.visibility = View.GONE
            }
        }

        val dir = File("${fragment.activity!!.filesDir}/Spiral/")
        // Only the Spiral folder is created here; the item folders and images inside it are not.
        if (!dir.exists()) dir.mkdirs()

        // An item named A resolves to filesDir/Spiral/A/SpiralA/A.
        val resourceFile =
            File(
                dir.absolutePath +
                    File.separator +
                    fragment.filterItems!![position].name +
                    "/Spiral" +
                    fragment.filterItems!![position].name +
                    '/' +
                    fragment.filterItems!![position].name
            )

        val backPath = resourceFile.absolutePath + "/back.png"
        val frontPath = resourceFile.absolutePath + "/front.png"
        val backFile = File(backPath)
        val frontFile = File(frontPath)
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so either
        // bitmap can be null here.
        SpiralFragment.backBitmap = BitmapFactory.decodeFile(backFile.absolutePath)
        SpiralFragment.frontBitmap = BitmapFactory.decodeFile(frontFile.absolutePath)
        if (fragment.activity is SpiralBackgroundActivity) {
            (fragment.activity as SpiralBackgroundActivity).apply {
                removeSelectedOverlay()
                setupOverlays(
                    fragment.activity, SpiralFragment.backBitmap, SpiralFragment.frontBitmap
                )
            }
        }
    }
}
