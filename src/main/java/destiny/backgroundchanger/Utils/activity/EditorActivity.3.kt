package destiny.backgroundchanger.Utils.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import java.lang.ref.WeakReference
import java.text.MessageFormat
import unnamed.BaseActivity2
import unnamed.BitmapResultListener
import unnamed.BrushAdapter
import unnamed.ColorBrushFragment
import unnamed.ColorListener
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.CgeUtils
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.ExifReader
import unnamed.FilterController
import unnamed.FilterManager
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.MosaicFragment
import unnamed.ProgressListener
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.ScrollLayoutHost
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerSelectListener
import unnamed.ToastHelper

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener,
    StickerAdapter.OnStickerClickListener, ColorListener.Callback, RotateCropFragment.OnBitmapReadyListener,
    BitmapResultListener, ImageFrameDialog.RotateResultCallback,
    SplashDialogFragment.ResultCallback, ColorPickListener.Selector,
    MosaicFragment.OnMosaicSaveListener, ColorBrushFragment.ColorListener,
    StickerSelectListener.Listener, ImageSelectListener.Listener,
    ProgressListener.Listener, BrushAdapter.BrushListener, ResultListener,
    EditorFilterListener, EffectChangeListener {

    lateinit var backgroundRecycler: RecyclerView
    lateinit var drawRecycler: RecyclerView
    lateinit var blurRecycler: RecyclerView
    lateinit var doodleRecycler: RecyclerView
    lateinit var filterRecycler: RecyclerView
    lateinit var overlayList: RecyclerView
    lateinit var effectList: RecyclerView
    lateinit var adjustCloseIcon: ImageView
    lateinit var adjustIcon2: ImageView
    lateinit var filterController: FilterController
    lateinit var brushSeekBar: SeekBar
    lateinit var filterList: RecyclerView
    lateinit var adjustLayout: ConstraintLayout
    lateinit var blurLayout: RelativeLayout
    lateinit var sessionController: ScrollLayoutHost
    lateinit var constraintLayoutConfirmText: ConstraintLayout
    lateinit var recyclerViewAdjust: RecyclerView
    lateinit var adjustAdapter: FilterManager
    lateinit var previewImage: ImageView
    lateinit var bottomLayout: ConstraintLayout
    lateinit var shotView: destiny.backgroundchanger.Utils.view.View
    lateinit var cropImageView: ImageView
    lateinit var backgroundImage: ImageView
    lateinit var brushList: RecyclerView
    lateinit var colorPanel: ConstraintLayout
    lateinit var adjustSeekBar: SeekBar
    lateinit var adjustPanel: ConstraintLayout
    lateinit var adjustPanel2: ConstraintLayout
    lateinit var bottomBar: RelativeLayout
    lateinit var seekBarStickerMenAlpha: SeekBar
    lateinit var intensitySeekBar2: SeekBar
    lateinit var constraintLayoutPaint: ConstraintLayout
    lateinit var adjustRecycler2: RecyclerView
    lateinit var constraintLayoutNeon: ConstraintLayout
    lateinit var mainLayout: ConstraintLayout
    lateinit var adjustRecycler: RecyclerView
    lateinit var cropRecycler: RecyclerView

    lateinit var filterTabText: TextView
    lateinit var adjustTabText: TextView
    lateinit var effectTabText: TextView
    lateinit var drawTabText: TextView
    lateinit var blurTabText: TextView
    lateinit var labelSix: TextView
    lateinit var labelTwelve: TextView

    // UI Indicators
    lateinit var filterIndicator: View
    lateinit var adjustIndicator: View
    lateinit var overlayIndicator: View
    lateinit var ratioIndicator: View
    lateinit var splashIndicator: View
    lateinit var blurIndicator: View
    lateinit var drawIndicator: View

    // Guidelines
    lateinit var guideline: Guideline
    lateinit var bottomGuideline: Guideline
    lateinit var anchorLayout: RelativeLayout

    // State Variables
    var currentMode: EditMode = EditMode.NONE

    /**
     * This switches the bottom area to the filter tab. It shows the filter list and hides the
     * other lists, highlights only the filter label, and shows only the filter indicator.
     * INVISIBLE keeps each indicator's space so the tab row does not shift.
     */
    fun showFilterTab(view: View) {

        filterRecycler.visibility = View.VISIBLE

        adjustRecycler.visibility = View.GONE

        drawRecycler.visibility = View.GONE

        brushList.visibility = View.GONE

        adjustRecycler2.visibility = View.GONE

        backgroundRecycler.visibility = View.GONE

        doodleRecycler.visibility = View.GONE


        // Reset Text Color
        CgeUtils.setTextColorRes(filterTabText, this, R.color.white)
        CgeUtils.setTextColorRes(labelSix, this, R.color.grayText)
        CgeUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        CgeUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        CgeUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        CgeUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        CgeUtils.setTextColorRes(blurTabText, this, R.color.grayText)

        // Reset Indicator Visibility
        filterIndicator.visibility = View.VISIBLE
        adjustIndicator.visibility = View.INVISIBLE
        drawIndicator.visibility = View.INVISIBLE
        blurIndicator.visibility = View.INVISIBLE
        splashIndicator.visibility = View.INVISIBLE
        ratioIndicator.visibility = View.INVISIBLE
        overlayIndicator.visibility = View.INVISIBLE
    }



    override fun onToolSelected(mode: EditMode) {
        currentMode = mode
        when (mode) {

            EditMode.FILTER -> {
                hideBottomPanel()
                // The stickers are cleared before the filter lists load, so any placed stickers
                // are discarded rather than being part of the image that gets filtered.
                if (shotView.stickers.isNotEmpty()) {
                    shotView.stickers.clear()
                    shotView.setHandlingSticker(null)
                }

                bottomBar.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE

                // One task runs per filter category. They are independent and are all started on
                // each FILTER selection.
                AllFiltersTask().execute()
                BwFiltersTask().execute()
                VintageFiltersTask().execute()
                SmoothFiltersTask().execute()
                ColdFiltersTask().execute()
                WarmFiltersTask().execute()
                LegacyFiltersTask().execute()
            }

            EditMode.CROP -> {
                // This hands the current bitmap to the colour picker, with this activity as its
                // callback.
                ColorListener.show(this, this, shotView.currentBitmap)
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
                showBottomPanel()
            }

            EditMode.ADJUST -> {
                hideBottomPanel()
                previewImage.visibility = View.VISIBLE
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
                adjustLayout.visibility = View.VISIBLE
                constraintLayoutNeon.visibility = View.GONE
                adjustPanel.visibility = View.GONE
                constraintLayoutPaint.visibility = View.GONE

                if (shotView.stickers.isNotEmpty()) {
                    shotView.stickers.clear()
                    shotView.setHandlingSticker(null)
                }

                // The anchor layout is pinned with start-to-start (1,1), bottom-to-top of the
                // bottom guideline (4,3), and end-to-end (2,2), so the image area ends above the
                // adjust controls. TEXT mode repeats this against the other guideline.
                val set = ConstraintSetBuilder()
                set.clone(mainLayout)
                CgeUtils.connect(mainLayout, set, anchorLayout.id, 1, 1, 0)
                CgeUtils.connectBottom(bottomGuideline, set, anchorLayout.id, 4, 3, 0)
                CgeUtils.connect(mainLayout, set, anchorLayout.id, 2, 2, 0)
                set.applyTo(mainLayout)

                filterList.visibility = View.GONE
                adjustPanel2.visibility = View.GONE
                bottomBar.visibility = View.GONE
                constraintLayoutConfirmText.visibility = View.GONE
                filterController.reset()
                filterController.setActive(false)

                adjustAdapter = FilterManager(applicationContext, this)
                recyclerViewAdjust.adapter = adjustAdapter
                // The adapter is replaced on every entry into ADJUST, so earlier slider positions
                // are dropped and the first model becomes selected.
                adjustAdapter.listener.onModelSelected(adjustAdapter.models[0])
                // The filter string is filled from the origin values of models 0 to 5, one per
                // placeholder in formatPattern, so adjust mode always opens with no visible
                // adjustment. This needs at least six models. The !! on model 5 throws if that
                // model or its value is null, while the others would print "null".
                filterController.glView.setFilterWithConfig(
                    MessageFormat.format(
                        adjustAdapter.formatPattern,
                        *arrayOf(
                            "${adjustAdapter.models[0]?.originValue}",
                            "${adjustAdapter.models[1]?.originValue}",
                            "${adjustAdapter.models[2]?.originValue}",
                            "${adjustAdapter.models[3]?.originValue}",
                            "${adjustAdapter.models[4]?.originValue}",
                            adjustAdapter.models[5]?.originValue!!
                        )
                    )
                )
            }

            EditMode.ROTATE -> {
                val currentBitmap = shotView.currentBitmap
                val qe = RotateCropFragment()
                // The fragment receives the current bitmap and reports the result back to this
                // activity through callback.
                qe.bitmap = currentBitmap
                qe.callback = this
                qe.show(supportFragmentManager, "CropFragments")
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
                showBottomPanel()
            }

            EditMode.BACKGROUND -> {
                FrameFragmentTask().execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
                showBottomPanel()
            }

            EditMode.RATIO -> {
                RatioFragmentTask().execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
                showBottomPanel()
            }

            EditMode.EMOJI -> {
                colorPanel.visibility = View.VISIBLE
                bottomLayout.visibility = View.GONE
            }

            // The same task serves blur and splash. The flag chooses splash when true, and the Alt
            // task does the same for the square variants.
            EditMode.BLUR -> {
                SaturationBlurTask(false).execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
            }

            EditMode.SPLASH -> {
                SaturationBlurTask(true).execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
            }

            EditMode.SQUAEBLUR -> {
                SaturationBlurAltTask(false).execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
            }

            EditMode.SQUARESPLASH -> {
                SaturationBlurAltTask(true).execute()
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
            }

            EditMode.TEXT -> {
                hideBottomPanel()

                // Text clipping is turned off and the view redrawn before cropImage(), so the crop
                // sees the unclipped view.
                shotView.isClipTextEnabled = false
                shotView.invalidate()
                cropImage()
                filterList.visibility = View.GONE
                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE

                // The sticker clearing and filter reset are done twice in this branch. Each pair
                // of calls leaves the same state: no stickers, an empty filter effect, and an
                // inactive controller.
                shotView.setHandlingSticker(null)
                shotView.stickers.clear()

                filterController.targetView.setFilterEffect("")

                filterController.reset()
                filterController.setActive(false)

                shotView.setHandlingSticker(null)
                shotView.stickers.clear()

                filterController.targetView.setFilterEffect("")

                filterController.reset()
                filterController.setActive(false)


                val set = ConstraintSetBuilder()
                set.clone(mainLayout)
                CgeUtils.connect(mainLayout, set, anchorLayout.id, 1, 1, 0)
                CgeUtils.connectBottom(guideline, set, anchorLayout.id, 4, 3, 0)
                CgeUtils.connect(mainLayout, set, anchorLayout.id, 2, 2, 0)
                set.applyTo(mainLayout)

                constraintLayoutConfirmText.visibility = View.VISIBLE
                bottomBar.visibility = View.VISIBLE
            }

            EditMode.DRAW -> {
                bottomLayout.visibility = View.VISIBLE
                colorPanel.visibility = View.GONE
            }

            EditMode.OVERLAY -> {
                hideBottomPanel()
                OverlayEffectsTask().execute()
                HardmixEffectsTask().execute()
                DodgeEffectsTask().execute()
                ColorEffectsTask().execute()
                DivideEffectsTask().execute()

                bottomLayout.visibility = View.GONE
                colorPanel.visibility = View.GONE
            }

            else -> Unit
        }
        // After every mode, the active sticker selection is always cleared, including modes not
        // handled in the when.
        shotView.setHandlingSticker(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 123 is handled here. Any other result is ignored, and a cancelled or
        // failed pick for 123 closes the activity.
        if (requestCode != 123) return
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A missing intent or data URI throws NullPointerException, and a null decode
                // result fails the same way. The catch below reports both as the open-image error
                // toast.
                val inputStream = contentResolver.openInputStream(intent!!.data!!)
                var decodeStream = BitmapFactory.decodeStream(inputStream)!!

                // Scale safely
                val width = decodeStream.width.toFloat()
                val height = decodeStream.height.toFloat()
                // The longer side is limited to 1280 px with the aspect ratio kept. For example,
                // 4000x3000 gives scale = max(3.125, 2.34) = 3.125 and a 1280x960 result. Images
                // already within 1280 on both sides are left untouched, so this never upscales.
                val scale = Math.max(width / 1280.0f, height / 1280.0f)

                if (scale > 1.0f) {
                    decodeStream = Bitmap.createScaledBitmap(
                        decodeStream,
                        (width / scale).toInt(),
                        (height / scale).toInt(),
                        false
                    )
                }

                // The EXIF reader is built on the same stream that BitmapFactory has already
                // consumed, so it reads from wherever decodeStream left the stream position. If
                // the tag is absent, orientation falls back to 1, the no-transform value.
                val exifReader = ExifReader(inputStream!!)
                val orientation = exifReader.getInt("Orientation", 1)
                val matrix = Matrix()

                // Each branch follows the EXIF orientation table: 2 mirror, 3 rotate 180, 4 rotate
                // 180 then mirror, 5 rotate 90 then mirror, 6 rotate 90, 7 rotate -90 then mirror,
                // 8 rotate -90. setRotate replaces the matrix and postScale applies afterwards, so
                // the mirror comes after the rotation.
                val newImage = when (orientation) {
                    2 -> {
                        matrix.setScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }

                    }

                    3 -> {
                        matrix.setRotate(180.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    4 -> {
                        matrix.setRotate(180.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    5 -> {
                        matrix.setRotate(90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    6 -> {
                        matrix.setRotate(90.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    7 -> {
                        matrix.setRotate(-90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    8 -> {
                        matrix.setRotate(-90.0f)
                        try {
                            Bitmap.createBitmap(
                                decodeStream,
                                0,
                                0,
                                decodeStream.width,
                                decodeStream.height,
                                matrix,
                                false
                            ).also { decodeStream.recycle() }
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }

                    else -> {
                        decodeStream
                    }
                }

                // Only the pre-rotation bitmap is handed to the view, and only when orientation
                // was 1 or unknown. When a case above built a new bitmap, decodeStream was already
                // recycled inside that case, is recycled again here, and the view receives null.
                // When a case hit OutOfMemoryError, newImage is null, so the same path runs.
                var sourceImage: Bitmap? = decodeStream
                // This is reference inequality against the decoded bitmap. The else branch of the
                // when returns decodeStream itself, so only orientations 2 to 8 (or an
                // out-of-memory failure) reach the recycle.
                if (newImage != decodeStream) {
                    decodeStream.recycle()
                    sourceImage = null
                }
                shotView.setImageSource(sourceImage)

                postDelayedRefresh()
            } catch (e: Exception) {
                e.printStackTrace()
                // Reuse the shared toast unless it belongs to another context
                val contextRef = ToastHelper.contextRef
                // The shared toast is rebuilt only when there is no stored context or when it
                // belongs to another activity. The reference is weak so the helper does not keep a
                // finished activity in memory.
                if (contextRef == null || contextRef.get() !== this) {
                    ToastHelper.contextRef = WeakReference(this)
                    // Both the duration argument and the later duration setter use 1, which is
                    // Toast.LENGTH_LONG.
                    val newToast = Toast.makeText(ToastHelper.contextRef!!.get(), "", 1)
                    ToastHelper.toast = newToast
                    newToast.duration = 1
                }
                // The toast is shown only while the weakly held context is still reachable.
                if (ToastHelper.contextRef!!.get() != null) {
                    val toast = ToastHelper.toast
                    if (toast != null) {
                        toast.setText("Error: Can not open image")
                        ToastHelper.toast!!.show()
                    }
                }
            }
        } else {
            finish()
        }
    }

}
