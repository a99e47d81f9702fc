package unnamed

import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.EditorActivity

/** The paint and neon panels' size sliders (brush and eraser): the stroke width of the next strokes. */
class BrushSizeListener(val activity: EditorActivity) : SeekBar.OnSeekBarChangeListener {
    /**
     * This also fires for setProgress calls with fromUser false, so setting the slider in code
     * also sets the size.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress becomes the width unchanged, so the slider's max is the largest brush and 0
        // gives a zero width.
        activity.filterController.drawingView.brushSize = progress.toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/**
 * One class serves the brush and eraser sliders of both the paint and neon panels.
 */
typealias PaintBrushSizeListener = BrushSizeListener
typealias PaintEraseSizeListener = BrushSizeListener
typealias EraseSizeListener = BrushSizeListener

/** The sticker panels' alpha sliders: the opacity of the sticker in hand. */
class StickerAlphaListener(val activity: EditorActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // With no sticker in hand, the slider moves without effect.
        val sticker = activity.shotView.handlingSticker ?: return
        // The value is passed unchanged; picture stickers hand it to Drawable.setAlpha, which
        // takes 0 to 255.
        sticker.alpha = progress
        // The view is redrawn here so the new opacity shows at once.
        activity.shotView.invalidate()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

typealias StickerMenAlphaListener = StickerAlphaListener
typealias StickerWomenAlphaListener = StickerAlphaListener
