package destiny.backgroundchanger.Utils.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import unnamed.BaseActivity2
import unnamed.ColorBrushFragment
import unnamed.ColorListener
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.CgeUtils
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorListener
import unnamed.BrushListener
import unnamed.EffectChangeListener
import unnamed.FilterController
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.MosaicFragment
import unnamed.ProgressListener
import unnamed.RatioDialogFragment
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerSelectListener

/**
 * Editor screen that receives callbacks from every tool panel and restores the default layout when
 * a tool is saved or closed.
 */
class EditorActivity : BaseActivity2(),
    EditorListener,
    View.OnClickListener,
    StickerAdapter.OnStickerClickListener,
    ColorListener.Callback,
    RotateCropFragment.RotateResultCallback,
    EditorFilterListener,
    RatioDialogFragment.OnBitmapReadyListener,
    ImageFrameDialog.BitmapResultListener,
    SplashDialogFragment.ResultCallback,
    ColorPickListener.Callback,
    MosaicFragment.OnMosaicSaveListener,
    ColorBrushFragment.ColorListener,
    StickerSelectListener.Listener,
    ImageSelectListener.Listener,
    ProgressListener.Listener,
    BrushListener,
    ResultListener,
    EffectChangeListener {

    var filterList: RecyclerView? = null
    var linearLayoutStickerList: LinearLayout? = null
    var brushOpacityPanel: RecyclerView? = null
    var blendEffectsList: RecyclerView? = null
    var constraintLayoutConfirmText: ConstraintLayout? = null
    var constraintLayoutStickerWomen: ConstraintLayout? = null
    var constraintLayoutStickerMen: ConstraintLayout? = null
    var constraintLayoutSticker: ConstraintLayout? = null
    var constraintLayoutConfirmSaveHardmix: ConstraintLayout? = null
    var constraintLayoutConfirmSaveFilter: ConstraintLayout? = null
    var constraintLayoutFilter: ConstraintLayout? = null
    var bottomBar: RelativeLayout? = null
    var intensitySeekBar2: SeekBar? = null
    var adjustSeekBar: SeekBar? = null
    var seekBarStickerMenAlpha: SeekBar? = null
    var brushSizeBar: SeekBar? = null
    var previewImage: ImageView? = null
    var backPanel: LinearLayout? = null
    var brushPanel: LinearLayout? = null
    var overlayPanel: ConstraintLayout? = null
    var colorPanel: ConstraintLayout? = null
    var adjustPanel: ConstraintLayout? = null
    var adjustPanel2: ConstraintLayout? = null
    var beautyRemove: ImageView? = null
    var adjustIcon: ImageView? = null
    var adjustIcon2: ImageView? = null
    var anchorLayout: RelativeLayout? = null
    var guideline: Guideline? = null
    var mainLayout: ConstraintLayout? = null
    var shotView: destiny.backgroundchanger.Utils.view.View? = null
    var adjustRecycler2: RecyclerView? = null
    var filterController: FilterController? = null
    var adjustLayout: ConstraintLayout? = null
    var adjustCloseIcon: ImageView? = null
    var filterIcon: ImageView? = null
    var cropImage: ImageView? = null
    var brushList: RecyclerView? = null
    /**
     * Every save branch resets this to NONE. Close branches leave it to onBackPressed.
     */
    var currentMode: EditMode = EditMode.NONE

    override
    fun onClick(view: View) {
        when (view.id) {
            R.id.imageViewSaveAdjust -> {
                // The save task is only started here. The panel switches to the filter list right
                // away, without waiting for the task to finish.
                SaveFilterTask().execute()
                adjustIcon2!!.visibility = View.GONE
                adjustLayout!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                adjustPanel2!!.visibility = View.VISIBLE
                // The builder starts as a copy of the current constraints so only the anchor's
                // three sides change when it is applied.
                val set = ConstraintSetBuilder()
                set.copyFrom(mainLayout)
                // The anchor's left, bottom and right are re-pinned to the main layout and
                // guideline with no margin, resetting whatever a tool panel changed. The 1 and 2
                // are passed to the helper together with the left and right sides.
                CgeUtils.connect(
                    mainLayout,
                    set,
                    anchorLayout!!.id,
                    1,
                    ConstraintSet.LEFT,
                    0
                )
                CgeUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                CgeUtils.connect(
                    mainLayout,
                    set,
                    anchorLayout!!.id,
                    2,
                    ConstraintSet.RIGHT,
                    0
                )
                // Nothing moves on screen until the set is applied, so every connect call must
                // come before this line.
                set.applyTo(mainLayout)
                showBottomPanel()
                currentMode = EditMode.NONE
            }

            // Close buttons restore the bottom panel before handing off to the back handler. They
            // never reset currentMode here.
            R.id.imageViewCloseAdjust -> {
                showBottomPanel()
                onBackPressed()
                return
            }

            R.id.imageViewSaveText -> {
                // Clearing the selected sticker first means the saved result carries no selection
                // handles.
                shotView!!.setHandlingSticker(null)
                // showOutline is set before invalidate so the redraw uses the new setting.
                shotView!!.showOutline = true
                shotView!!.invalidate()
                constraintLayoutConfirmText!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                // Saving is skipped when no sticker was placed, so confirming an empty text
                // session starts no task.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                val set = ConstraintSetBuilder()
                set.copyFrom(mainLayout)
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 1, ConstraintSet.LEFT, 0)
                CgeUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 2, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                filterList!!.visibility = View.VISIBLE
                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            R.id.imageViewCloseText -> {
                showBottomPanel()
                onBackPressed()
                return
            }

            // All of these tools share one close path, so any cleanup specific to a tool belongs
            // in the back handler.
            R.id.image_view_close_filter, R.id.image_view_close_paint, R.id.image_view_close_neon,
            R.id.image_view_close_hardmix, R.id.image_view_close_sticker_women,
            R.id.image_view_close_sticker_men, R.id.image_view_close_sticker -> {
                showBottomPanel()
                onBackPressed()
                return
            }

            // Each undo entry is a whole group of paths, so one tap removes every path recorded
            // together, not just the last segment.
            R.id.image_view_undo_neon, R.id.image_view_undo -> {
                // Moves the last stroke group from the undo history to the redo history
                val drawingView = filterController!!.drawingView
                if (drawingView != null) {
                    // On an empty undo history nothing moves, but the listener below is still
                    // notified.
                    if (!drawingView.undoStack.empty()) {
                        val paths = drawingView.undoStack.pop()
                        drawingView.redoStack.push(paths)
                        drawingView.drawnPaths.removeAll(paths)
                        drawingView.invalidate()
                    }
                    drawingView.listener?.onUndo(drawingView)
                    // This emptiness check is evaluated and its result discarded, so it has no
                    // effect on the stacks.
                    drawingView.undoStack.empty()
                }
                return
            }

            R.id.image_view_redo, R.id.image_view_redo_neon -> {
                // Puts the last undone stroke group back onto the canvas
                val drawingView = filterController!!.drawingView
                if (drawingView != null) {
                    if (!drawingView.redoStack.empty()) {
                        val paths = drawingView.redoStack.pop()
                        // Paths are pushed back one by one in their stored order, so they are
                        // drawn in the order they were first added.
                        for (path in paths) {
                            drawingView.drawnPaths.push(path)
                        }
                        // The same group object goes back onto the undo history, so a later undo
                        // removes exactly these paths again.
                        drawingView.undoStack.push(paths)
                        drawingView.invalidate()
                    }
                    // The listener is called even when there was nothing to redo.
                    drawingView.listener?.onRedo(drawingView)
                    // As with undo, this result is unused and the listener has already been told.
                    drawingView.redoStack.empty()
                }
                return
            }

            R.id.image_view_clean, R.id.image_view_clean_neon -> {
                // Clearing goes through the controller rather than the drawing view directly.
                filterController!!.clear()
                return
            }

            R.id.image_view_save_paint -> {
                // The loading indicator appears before saving starts. runOnUiThread runs the block
                // immediately when already on the UI thread, so saveDrawing can finish before the
                // bottom panel is shown.
                setLoadingVisible(true)
                runOnUiThread {
                    saveDrawing()
                }

                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            // Identical to the paint save; both drawing tools share saveDrawing.
            R.id.image_view_save_neon -> {
                setLoadingVisible(true)
                runOnUiThread {
                    saveDrawing()
                }

                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_sticker -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                intensitySeekBar2!!.visibility = View.GONE
                previewImage!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                // The sticker save task starts only when at least one sticker exists, but the
                // panels are hidden either way.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                linearLayoutStickerList!!.visibility = View.VISIBLE
                constraintLayoutSticker!!.visibility = View.GONE
                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_sticker_men -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                seekBarStickerMenAlpha!!.visibility = View.GONE
                adjustIcon!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                // Same rule as the plain sticker tool; this branch also restores backPanel, which
                // belongs to this panel only.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                backPanel!!.visibility = View.VISIBLE
                constraintLayoutStickerMen!!.visibility = View.GONE
                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_sticker_women -> {
                shotView!!.setHandlingSticker(null)
                shotView!!.showOutline = true
                shotView!!.invalidate()
                adjustSeekBar!!.visibility = View.GONE
                beautyRemove!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                // This branch restores brushPanel instead, since each sticker panel hides a
                // different sibling when it opens.
                if (shotView!!.stickers.isNotEmpty()) SaveStickersTask().execute()
                brushPanel!!.visibility = View.VISIBLE
                constraintLayoutStickerWomen!!.visibility = View.GONE
                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_filter -> {
                // Unlike the adjust save, the bottom panel is shown before the layout reset here.
                // Each only changes visibility or constraints, so the order does not matter.
                SaveFilterTask().execute()
                filterIcon!!.visibility = View.GONE
                constraintLayoutConfirmSaveFilter!!.visibility = View.GONE
                constraintLayoutFilter!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                showBottomPanel()
                val set = ConstraintSetBuilder()
                set.copyFrom(mainLayout)
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 1, ConstraintSet.LEFT, 0)
                CgeUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 2, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                currentMode = EditMode.NONE
                return
            }

            R.id.image_view_save_hardmix -> {
                SaveFilterTask().execute()
                cropImage!!.visibility = View.GONE
                constraintLayoutConfirmSaveHardmix!!.visibility = View.GONE
                overlayPanel!!.visibility = View.GONE
                filterList!!.visibility = View.VISIBLE
                // currentMode is set again at the end of this branch; the first assignment changes
                // nothing.
                currentMode = EditMode.NONE
                val set = ConstraintSetBuilder()
                set.copyFrom(mainLayout)
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 1, ConstraintSet.LEFT, 0)
                CgeUtils.connectGuideline(
                    guideline,
                    set,
                    anchorLayout!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.TOP,
                    0
                )
                CgeUtils.connect(mainLayout, set, anchorLayout!!.id, 2, ConstraintSet.RIGHT, 0)
                set.applyTo(mainLayout)
                showBottomPanel()
                currentMode = EditMode.NONE
                return
            }
        }
    }
}
