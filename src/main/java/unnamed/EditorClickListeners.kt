package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import destiny.backgroundchanger.Utils.activity.EditorActivity
import kotlin.math.min

/** The compare icons: while one is held down the photo shows without its rule. */
class CompareTouchListener(val activity: EditorActivity) : View.OnTouchListener {
    /**
     * Lint asks for performClick on touch listeners; this one only toggles the preview.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // actionMasked drops the pointer index, so a second finger's events match no branch and
        // change nothing.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> activity.shotView.glSurfaceView.setShowOriginal(true)
            // CANCEL is handled too, or a gesture taken over by a parent would leave the original
            // showing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.shotView.glSurfaceView.setShowOriginal(false)
        }
        // Every event is consumed, so this view keeps receiving the gesture through to UP.
        return true
    }
}

/** The save button: asks for the write permission, then saves and shares. */
class EditorSaveClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.saveAndShareWithPermission(view)
}

/** The exit icon: as Back (closes the open tool, or asks before leaving). */
class ExitClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}

/** The paint panel's brush icon: back to the brush from the eraser. */
class BrushClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.setupPaintBrush()
}

/** The neon panel's brush icon: back to the neon brush from the eraser. */
class NeonBrushClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.setupNeonBrush()
}

class EraseClickListener(val activity: EditorActivity) : View.OnClickListener {
    /**
     * Switches the paint panel to its eraser.
     */
    override fun onClick(view: View) = activity.enablePaintEraser(view)
}

class EraseNeonClickListener(val activity: EditorActivity) : View.OnClickListener {
    /**
     * Switches the neon panel to its eraser.
     */
    override fun onClick(view: View) = activity.enableNeonEraser(view)
}

/** The add-sticker icons: show their sticker list again. */
class AddStickerClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onAddStickerClick(view)
}

class AddStickerMenClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onAddStickerMenClick(view)
}

class AddStickerWomenClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onAddStickerWomenClick(view)
}

/** The text panel's add button: opens the text editor. */
class AddTextClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showTextEditor()
}

/**
 * After a new picture: fits the photo view into its wrapper with the picture's aspect ratio, shows it
 * and ends the loading state.
 */
class RefreshRunnable(val activity: EditorActivity) : Runnable {
    override fun run() {
        val view = activity.shotView
        val picture = view.currentBitmap
        val wrapper = activity.anchorLayout
        // With no picture, or before layout when the wrapper's size is 0, the size is left alone
        // but the view is still shown.
        if (picture != null && wrapper.width > 0 && wrapper.height > 0) {
            // The smaller ratio makes the picture fit inside the wrapper. A 1080x1200 wrapper and
            // a 2000x1000 picture give min(0.54, 1.2) = 0.54, so the view is 1080x540.
            val scale = min(wrapper.width / picture.width.toFloat(), wrapper.height / picture.height.toFloat())
            // Sizes truncate to whole pixels; the rule centres the view in the wrapper.
            view.layoutParams = RelativeLayout.LayoutParams((picture.width * scale).toInt(), (picture.height * scale).toInt())
                .apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        }
        view.visibility = View.VISIBLE
        // Loading ends whether or not a resize happened.
        activity.setLoadingVisible(false)
    }
}

/** The rendered picture, put into the waiting task's slot (SaveFilterTask, SaveStickersTask). */
typealias FilterBitmapCallback = BitmapCallback

/**
 * The same callback type serves the sticker save task.
 */
typealias StickerBitmapCallback = BitmapCallback
