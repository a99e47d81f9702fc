package destiny.backgroundchanger.Utils.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import unnamed.BaseActivity2
import unnamed.ColorBrushFragment
import unnamed.ColorDialogFragment
import unnamed.ColorListener
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.ConstraintUtils
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.FilterController
import unnamed.ImageFrameDialog
import unnamed.ImageListAdapter
import unnamed.MosaicFragment
import unnamed.ProgressListAdapter
import unnamed.RatioDialogFragment
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerListAdapter

/**
 * Editor screen that implements the callbacks for every tool panel. It tracks the open tool in
 * currentMode so that Back can close just that tool before it offers to leave the screen.
 */
class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener,
    ColorListener.Callback, RotateCropFragment.RotateResultCallback, EditorFilterListener,
    RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener,
    SplashDialogFragment.ResultCallback, ColorDialogFragment.ResultCallback, MosaicFragment.OnMosaicSaveListener,
    ColorBrushFragment.ColorListener, StickerListAdapter.StickerSelectListener, ImageListAdapter.ImageSelectListener,
    ProgressListAdapter.ProgressListener, ColorPickListener, ResultListener, EffectChangeListener {

    lateinit var mConstraintLayoutParent: ConstraintLayout
    lateinit var filterController: FilterController
    lateinit var backgroundImage: ImageView
    lateinit var filterIcon: ImageView
    lateinit var filterRecycler: RecyclerView
    lateinit var shotView: destiny.backgroundchanger.Utils.view.View
    lateinit var anchorLayout: android.widget.RelativeLayout
    lateinit var originalImage: ImageView
    lateinit var guideline: androidx.constraintlayout.widget.Guideline
    lateinit var backPanel: LinearLayout

    lateinit var adjustLayout: ConstraintLayout
    lateinit var adjustPanel2: ConstraintLayout
    lateinit var chromaticPanel: ConstraintLayout
    lateinit var brushPanel: LinearLayout
    lateinit var adjustIcon: ImageView
    lateinit var adjustIcon2: ImageView
    lateinit var previewImage: ImageView
    lateinit var chromaticList: RecyclerView


    lateinit var constraintLayoutStickerMen: ConstraintLayout
    lateinit var linearLayoutStickerList:LinearLayout
    lateinit var constraintLayoutSticker: ConstraintLayout

    lateinit var overlayList: RecyclerView
    lateinit var overlayPanel: ConstraintLayout
    lateinit var cropImage: ImageView
    lateinit var cancelText: TextView
    lateinit var discardText: TextView
    lateinit var bottomBar: RelativeLayout
    lateinit var constraintLayoutConfirmText: ConstraintLayout
    lateinit var filterList: RecyclerView
    lateinit var blendPanel: ConstraintLayout
    lateinit var constraintLayoutPaint: ConstraintLayout
    lateinit var flipIcon: ImageView
    lateinit var eraseIconA: ImageView
    lateinit var sliderIntesity1: SeekBar
    lateinit var intensitySeekBar2: SeekBar
    var currentMode: EditMode = EditMode.NONE
    lateinit var beautyRemove: ImageView
    lateinit var neonIcon: ImageView
    lateinit var eraseIconB: ImageView
    lateinit var neonFlipIcon: ImageView
    lateinit var paintIcon: ImageView
    lateinit var constraintLayoutNeon: ConstraintLayout
    lateinit var constraintLayoutBeauty: ConstraintLayout
    var allFilterBitmaps = ArrayList<Bitmap>()
    var overlayBitmaps = ArrayList<Bitmap>()
    lateinit var recyclerViewDrawList: RecyclerView

    lateinit var constraintLayoutConfirmSaveHardmix: ConstraintLayout
    lateinit var constraintLayoutConfirmSaveFilter: ConstraintLayout
    lateinit var constraintLayoutConfirmSaveNeon: ConstraintLayout



    /**
     * Back closes the active tool and restores the main layout. Only in EditMode.NONE, or a mode
     * with no branch below, does it show the exit dialog, so one press never both closes a tool
     * and leaves the screen.
     */
    @SuppressLint("WrongViewCast")
    override fun onBackPressed() {
        when (currentMode) {
            EditMode.FILTER -> {
                chromaticPanel.visibility = View.GONE
                constraintLayoutConfirmSaveFilter.visibility = View.GONE
                filterList.visibility = View.VISIBLE // Ensure filterList is visible
                // Re-pins anchorLayout to the parent's left and right edges and its bottom to the
                // guideline's top, all with zero margin. Changes are staged on a clone of the
                // current constraints and committed by applyTo, so the other views keep their
                // constraints.
                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)
                }
                showBottomPanel()
                // An empty effect name drops the filter preview from the editor view. The !!
                // throws if editorView was never set, so this branch assumes the filter tool was
                // opened first.
                filterController.editorView!!.setFilterEffect("")
                filterIcon.visibility = View.GONE
                // The cached filter thumbnails are dropped on leaving the tool. The adapter is
                // notified so the list does not bind bitmaps that are no longer in the list it
                // reads.
                allFilterBitmaps.clear()
                // The adapter may not be attached if the list was never filled, so the refresh is
                // skipped rather than forced.
                if (filterRecycler.adapter != null) {
                    filterRecycler.adapter!!.notifyDataSetChanged()
                }
                currentMode = EditMode.NONE
            }
            EditMode.ADJUST -> {
                filterController.editorView!!.setFilterEffect("")
                adjustIcon2.visibility = View.GONE
                adjustLayout.visibility = View.GONE
                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)
                }
                filterList.visibility = View.VISIBLE
                adjustPanel2.visibility = View.VISIBLE
                showBottomPanel()
                currentMode = EditMode.NONE
            }
            EditMode.OVERLAY -> {
                filterController.editorView!!.setFilterEffect("")
                cropImage.visibility = View.GONE
                overlayPanel.visibility = View.GONE
                // Overlay previews are freed the same way as filter thumbnails, and the list is
                // refreshed only when an adapter exists.
                overlayBitmaps.clear()

                if (overlayList.adapter != null) {
                    overlayList.adapter!!.notifyDataSetChanged()
                }

                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)
                }
                showBottomPanel()
                constraintLayoutConfirmSaveHardmix.visibility = View.GONE
                filterList.visibility = View.VISIBLE // Show bottom panel
                currentMode = EditMode.NONE
            }
            EditMode.TEXT -> {
                // Leaving text mode discards every sticker on shotView, including text not yet
                // confirmed. handlingSticker is cleared so no removed sticker stays selected.
                if(shotView.stickers.isNotEmpty()){
                    shotView.stickers.clear()
                    shotView.handlingSticker=null
                }
                filterList.visibility = View.VISIBLE
                bottomBar.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                shotView.handlingSticker=null
                // needsRedraw is set before invalidate so the next draw pass rebuilds the view
                // without the cleared stickers.
                shotView.needsRedraw=true
                shotView.invalidate()
                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)

                }
                showBottomPanel()
                currentMode = EditMode.NONE
            }
            EditMode.PAINT -> {
                constraintLayoutPaint.visibility = View.GONE
               // showBottomPanel runs both before and after the layout reset in this branch.
               // Moving or dropping either call changes when the bottom panel appears relative to
               // the constraint change.
               showBottomPanel()
                flipIcon.visibility = View.GONE
                paintIcon.visibility = View.GONE
                backgroundImage.visibility = View.GONE
                eraseIconB.visibility = View.GONE
                filterList.visibility = View.VISIBLE // Show bottom panel
                blendPanel.visibility = View.GONE
                // Drawing input is turned off before reset clears the paint state, so the tool no
                // longer handles touches once it has been closed.
                filterController.setEnabled(false)
                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)
                }
                filterController.reset()
                showBottomPanel()
                currentMode = EditMode.NONE
                // A delayed refresh follows the reset, so the redraw happens after the layout
                // change above has been applied.
                postDelayedRefresh()
            }
            EditMode.STICKER -> {

                // With stickers placed, Back works in two steps. If previewImage is hidden, the
                // first press only hides the sticker list and shows previewImage. A second press,
                // with previewImage visible, clears the stickers and closes the panel.
                if (shotView.stickers.size > 0) {
                    if (previewImage.visibility != View.VISIBLE){
                        linearLayoutStickerList.visibility = View.GONE
                        previewImage.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        previewImage.visibility = View.GONE
                        shotView.handlingSticker=null
                        linearLayoutStickerList.visibility = View.VISIBLE
                        constraintLayoutSticker.visibility = View.GONE
                        filterList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    linearLayoutStickerList.visibility = View.VISIBLE
                    constraintLayoutSticker.visibility = View.GONE
                    previewImage.visibility = View.GONE
                    shotView.handlingSticker=null
                    filterList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                // These lines run after every path above, so the sticker list is always shown
                // again and the mode always returns to NONE. The first press of the two-step path
                // therefore still ends the tool's mode, and the hidden list is shown again
                // straight away.
                linearLayoutStickerList.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showBottomPanel()
            }
            EditMode.MACKUER -> {

                // Same two-step rule as the sticker branch. adjustIcon plays the role of
                // previewImage and brushPanel plays the role of the sticker list.
                if (shotView.stickers.size > 0) {
                    if (adjustIcon.visibility != View.VISIBLE){
                        brushPanel.visibility = View.GONE
                        adjustIcon.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        adjustIcon.visibility = View.GONE
                        shotView.handlingSticker=null
                        brushPanel.visibility = View.VISIBLE
                        constraintLayoutStickerMen.visibility = View.GONE
                        filterList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    brushPanel.visibility = View.VISIBLE
                    constraintLayoutStickerMen.visibility = View.GONE
                    adjustIcon.visibility = View.GONE
                    shotView.handlingSticker=null
                    filterList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                // These run on every path, so brushPanel is always visible and the mode is always
                // NONE when this branch ends.
                brushPanel.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showBottomPanel()
            }
            EditMode.BEAUTY -> {
                // Same two-step rule again. beautyRemove is the marker view and backPanel is the
                // list that is hidden on the first press.
                if (shotView.stickers.size > 0) {
                    if (beautyRemove.visibility != View.VISIBLE){
                        backPanel.visibility = View.GONE
                        beautyRemove.visibility = View.VISIBLE
                    }else{
                        shotView.stickers.clear()
                        beautyRemove.visibility = View.GONE
                        shotView.handlingSticker=null
                        backPanel.visibility = View.VISIBLE
                        constraintLayoutBeauty.visibility = View.GONE
                        filterList.visibility = View.VISIBLE
                        currentMode=EditMode.NONE
                    }
                }else{
                    backPanel.visibility = View.VISIBLE
                    constraintLayoutBeauty.visibility = View.GONE
                    beautyRemove.visibility = View.GONE
                    shotView.handlingSticker=null
                    filterList.visibility = View.VISIBLE
                    shotView.needsRedraw=true
                    shotView.invalidate()
                    currentMode=EditMode.NONE
                }
                // These run on every path, so backPanel is always shown again and the mode is
                // reset to NONE.
                backPanel.visibility = View.VISIBLE
                currentMode = EditMode.NONE
                showBottomPanel()
            }
            EditMode.NEON -> {
                // Closes the neon tool the same way as paint: its icons and panels are hidden,
                // input is disabled, the layout is re-pinned, the controller is reset and a
                // delayed refresh is posted.
                showBottomPanel()
                neonFlipIcon.visibility = View.GONE
                neonIcon.visibility = View.GONE
                eraseIconA.visibility = View.GONE
                constraintLayoutNeon.visibility = View.GONE
                filterList.visibility = View.VISIBLE
                constraintLayoutConfirmSaveNeon.visibility = View.GONE
               filterController.setEnabled(false)
                mConstraintLayoutParent.let { constraintLayout ->
                    val constraintSet1 = ConstraintSetBuilder()
                    constraintSet1.clone(constraintLayout)
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.LEFT,
                        0
                    )
                    ConstraintUtils.connectGuideline(
                        guideline,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        0
                    )
                    ConstraintUtils.connect(
                        constraintLayout,
                        constraintSet1,
                        anchorLayout.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.RIGHT,
                        0
                    )
                    constraintSet1.applyTo(constraintLayout)
                }
                filterController.reset()
                showBottomPanel()
                currentMode = EditMode.NONE
                postDelayedRefresh()
            }
            else -> {
                // With no tool open, Back asks before leaving. The dialog can be cancelled with
                // Back or an outside tap, which keeps the screen open.
                val dialog = Dialog(this, R.style.UploadDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_exit)
                dialog.setCancelable(true)
                dialog.show()


                // The dialog's buttons can only be looked up after setContentView. The properties
                // are rebound each time the dialog is shown, so they always refer to the dialog
                // built last.
                cancelText = dialog.findViewById(R.id.textViewCancel)
                discardText = dialog.findViewById(R.id.textViewDiscard)
                cancelText.setOnClickListener {
                    dialog.dismiss()
                }

                discardText.setOnClickListener {
                    dialog.dismiss()
                    // The dialog is dismissed before finish so it is not left attached to the
                    // closing activity.
                    finish()
                }
            }
        }
    }

}
