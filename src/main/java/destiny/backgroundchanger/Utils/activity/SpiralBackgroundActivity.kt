package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RelativeLayout

import unnamed.BaseActivity

/**
 * The spiral screen. For now only the members that the background list it shares with the
 * background screen (BackgroundAdapter, BackgroundClickListener, BackgroundImageClickListener)
 * reads and writes; the screen itself (layout, segmentation, design packs, save) is still to come.
 */
class SpiralBackgroundActivity : BaseActivity() {
    @JvmField var hasMask = false
    @JvmField var originalBitmap: Bitmap? = null
    @JvmField var segmentedBitmap: Bitmap? = null
    @JvmField var resultBitmap: Bitmap? = null
    @JvmField var originalImageView: ImageView? = null
    @JvmField var backgroundImageView: ImageView? = null
    @JvmField var mainPicLayout: RelativeLayout? = null

    /** Shows bitmap as the background behind the person. */
    fun showBackgroundImage(context: Context, bitmap: Bitmap?) {
        backgroundImageView?.setImageBitmap(bitmap)
    }
}
