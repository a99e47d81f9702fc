/*
 * Shows a stored background image on the spiral editing screen when a background list item is
 * tapped, after saving the fragment's theme name into PageListFragment's shared themeName.
 */
package unnamed

import android.graphics.BitmapFactory
import android.view.View
import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity
import java.io.File

class BackgroundImageClickListener(private val fragment: PageListFragment) : BackgroundAdapter.OnItemClickListener
{
    override fun onItemClick(position: Int, view: View)
    {
        PageListFragment.themeName = fragment.data?.name!!
        val internalBgDir = File("${fragment.activity!!.filesDir}/BG/").also { if (!it.exists()) it.mkdirs() }

        val fileName = fragment.items!![position].name
        // Theme Beach and item b1 give <filesDir>/BG/Beach/b1/b1.png; File drops the trailing
        // slash of BG/, so no double slash appears.
        val imagePath = "${internalBgDir}/${PageListFragment.themeName}/$fileName/$fileName.png"

        if (fragment.activity is SpiralBackgroundActivity)
        {
            val activity = fragment.activity as SpiralBackgroundActivity
            activity.hasMask = false
            // A missing or undecodable file yields null here, which clears the image view.
            activity.segmentedBitmap = BitmapFactory.decodeFile(File(imagePath).absolutePath)
            activity.originalImageView?.setImageBitmap(activity.segmentedBitmap)
        }
    }
}
