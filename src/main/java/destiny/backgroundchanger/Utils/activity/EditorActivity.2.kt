package destiny.backgroundchanger.Utils.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import unnamed.ActivityPermissions
import unnamed.AppPermissions
import unnamed.BaseActivity2
import unnamed.BrushListener
import unnamed.ColorBrushFragment
import unnamed.ColorFragment
import unnamed.ColorPickFragment
import unnamed.ContextColors
import unnamed.EditorFilterFragment
import unnamed.EditorListener
import unnamed.EffectChangeListener
import unnamed.FilterController
import unnamed.ImageFrameDialog
import unnamed.ImageSelectAdapter
import unnamed.MosaicFragment
import unnamed.ProgressAdapter
import unnamed.RatioDialogFragment
import unnamed.ResultListener
import unnamed.RotateResultCallback
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerSelectAdapter
import unnamed.UiUtils

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener,
    ColorFragment.ColorListener, MosaicFragment.OnMosaicSaveListener, RotateResultCallback,
    EditorFilterFragment.EditorFilterListener, RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener,
    SplashDialogFragment.ResultCallback, ColorPickFragment.ColorPickListener, ColorBrushFragment.ColorListener,
    StickerSelectAdapter.StickerSelectListener, ImageSelectAdapter.ImageSelectListener, ProgressAdapter.ProgressListener,
    BrushListener, ResultListener, EffectChangeListener
{
    // Views
    var overlayList: RecyclerView? = null
    var blendEffectsList: RecyclerView? = null
    var colorEffectsList: RecyclerView? = null
    var brushList: RecyclerView? = null
    var brushSizeSeekBar: SeekBar? = null
    var brushOpacityPanel: RecyclerView? = null
    var brushSeekBar: SeekBar? = null
    var eraseSizeSeekBar: SeekBar? = null
    var eraseOpacitySeekBar: SeekBar? = null
    var brushPanel2: RecyclerView? = null
    var cropRecycler: RecyclerView? = null
    var blurRecycler: RecyclerView? = null
    var filterRecycler: RecyclerView? = null
    var adjustRecycler: RecyclerView? = null
    var adjustRecycler2: RecyclerView? = null
    var drawRecycler: RecyclerView? = null
    var backgroundRecycler: RecyclerView? = null
    var filterTabText: TextView? = null
    var adjustTabText: TextView? = null
    var effectTabText: TextView? = null
    var drawTabText: TextView? = null
    var blurTabText: TextView? = null
    var labelFour: TextView? = null
    var labelSix: TextView? = null
    var labelSeven: TextView? = null
    var labelEight: TextView? = null
    var labelNine: TextView? = null
    var labelEleven: TextView? = null
    var labelTwelve: TextView? = null
    var doodleColorRecycler: RecyclerView? = null
    var eraseIconA: ImageView? = null
    var eraseIconB: ImageView? = null
    var filterIndicator: View? = null
    var adjustIndicator: View? = null
    var drawIndicator: View? = null
    var blurIndicator: View? = null
    var splashIndicator: View? = null
    var ratioIndicator: View? = null
    var overlayIndicator: View? = null

    // Needed by the brush-color and eraser handlers, which throw if it is still null when they
    // run.
    var filterController: FilterController? = null

    override fun setBrushColorHex(colorHex: String) {
        // Throws if the controller has not been assigned yet; a null brushDrawingView, by
        // contrast, makes the color change a silent no-op.
        val controller = filterController!!
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws
        // IllegalArgumentException on anything else, so a malformed hex aborts before the brush is
        // touched.
        val color = Color.parseColor(colorHex)
        controller.brushDrawingView?.setBrushColor(color)
    }

    // Tab handlers: each shows its panel, highlights its label and moves the tab indicator.
    fun lambdaOnClickListener10(view: View?) {
        // The visible panel, white label and shown indicator do not share a name: here
        // colorEffectsList is shown, adjustTabText turns white and drawIndicator appears.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.VISIBLE)
        drawRecycler!!.setVisibility(View.GONE)
        brushList!!.setVisibility(View.GONE)
        adjustRecycler2!!.setVisibility(View.GONE)
        backgroundRecycler!!.setVisibility(View.GONE)
        adjustRecycler!!.setVisibility(View.GONE)
        // Every handler in this group writes all seven labels and all seven indicators, so exactly
        // one label ends up white and one indicator visible whichever tab was active before. A new
        // tab must be added to every handler.
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.grayText)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.white)
        UiUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        UiUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(blurTabText, this, R.color.grayText)
        // Indicators use INVISIBLE rather than GONE so they keep their space and the tab row does
        // not shift; panels use GONE so only the shown one takes layout space.
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.INVISIBLE)
        drawIndicator!!.setVisibility(View.VISIBLE)
        blurIndicator!!.setVisibility(View.INVISIBLE)
        splashIndicator!!.setVisibility(View.INVISIBLE)
        ratioIndicator!!.setVisibility(View.INVISIBLE)
        overlayIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun lambdaOnClickListener11(view: View?) {
        // Shows drawRecycler, whitens effectTabText and reveals blurIndicator.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        drawRecycler!!.setVisibility(View.VISIBLE)
        brushList!!.setVisibility(View.GONE)
        adjustRecycler2!!.setVisibility(View.GONE)
        backgroundRecycler!!.setVisibility(View.GONE)
        adjustRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.grayText)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(effectTabText, this, R.color.white)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        UiUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(blurTabText, this, R.color.grayText)
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.INVISIBLE)
        drawIndicator!!.setVisibility(View.INVISIBLE)
        blurIndicator!!.setVisibility(View.VISIBLE)
        splashIndicator!!.setVisibility(View.INVISIBLE)
        ratioIndicator!!.setVisibility(View.INVISIBLE)
        overlayIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun lambdaOnClickListener12(view: View?) {
        // Shows brushList, whitens labelTwelve and reveals splashIndicator.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        drawRecycler!!.setVisibility(View.GONE)
        brushList!!.setVisibility(View.VISIBLE)
        adjustRecycler2!!.setVisibility(View.GONE)
        backgroundRecycler!!.setVisibility(View.GONE)
        adjustRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.grayText)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.white)
        UiUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(blurTabText, this, R.color.grayText)
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.INVISIBLE)
        drawIndicator!!.setVisibility(View.INVISIBLE)
        blurIndicator!!.setVisibility(View.INVISIBLE)
        splashIndicator!!.setVisibility(View.VISIBLE)
        ratioIndicator!!.setVisibility(View.INVISIBLE)
        overlayIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun lambdaOnClickListener13(view: View?) {
        // Shows adjustRecycler2, whitens labelSix and reveals adjustIndicator.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        drawRecycler!!.setVisibility(View.GONE)
        brushList!!.setVisibility(View.GONE)
        adjustRecycler2!!.setVisibility(View.VISIBLE)
        backgroundRecycler!!.setVisibility(View.GONE)
        adjustRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.white)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        UiUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(blurTabText, this, R.color.grayText)
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.VISIBLE)
        drawIndicator!!.setVisibility(View.INVISIBLE)
        blurIndicator!!.setVisibility(View.INVISIBLE)
        splashIndicator!!.setVisibility(View.INVISIBLE)
        ratioIndicator!!.setVisibility(View.INVISIBLE)
        overlayIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun lambdaOnClickListener14(view: View?) {
        // Shows backgroundRecycler, whitens drawTabText and reveals ratioIndicator.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        drawRecycler!!.setVisibility(View.GONE)
        brushList!!.setVisibility(View.GONE)
        adjustRecycler2!!.setVisibility(View.GONE)
        backgroundRecycler!!.setVisibility(View.VISIBLE)
        adjustRecycler!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.grayText)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        UiUtils.setTextColorRes(drawTabText, this, R.color.white)
        UiUtils.setTextColorRes(blurTabText, this, R.color.grayText)
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.INVISIBLE)
        drawIndicator!!.setVisibility(View.INVISIBLE)
        blurIndicator!!.setVisibility(View.INVISIBLE)
        splashIndicator!!.setVisibility(View.INVISIBLE)
        ratioIndicator!!.setVisibility(View.VISIBLE)
        overlayIndicator!!.setVisibility(View.INVISIBLE)
    }
    fun lambdaOnClickListener15(view: View?) {
        // Shows adjustRecycler, whitens blurTabText and reveals overlayIndicator. filterRecycler
        // is set GONE in every handler of this group and shown by none of them, and
        // filterIndicator is likewise always hidden.
        filterRecycler!!.setVisibility(View.GONE)
        colorEffectsList!!.setVisibility(View.GONE)
        drawRecycler!!.setVisibility(View.GONE)
        brushList!!.setVisibility(View.GONE)
        adjustRecycler2!!.setVisibility(View.GONE)
        backgroundRecycler!!.setVisibility(View.GONE)
        adjustRecycler!!.setVisibility(View.VISIBLE)
        UiUtils.setTextColorRes(filterTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSix, this, R.color.grayText)
        UiUtils.setTextColorRes(adjustTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(effectTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(labelTwelve, this, R.color.grayText)
        UiUtils.setTextColorRes(drawTabText, this, R.color.grayText)
        UiUtils.setTextColorRes(blurTabText, this, R.color.white)
        filterIndicator!!.setVisibility(View.INVISIBLE)
        adjustIndicator!!.setVisibility(View.INVISIBLE)
        drawIndicator!!.setVisibility(View.INVISIBLE)
        blurIndicator!!.setVisibility(View.INVISIBLE)
        splashIndicator!!.setVisibility(View.INVISIBLE)
        ratioIndicator!!.setVisibility(View.INVISIBLE)
        overlayIndicator!!.setVisibility(View.VISIBLE)
    }
    fun lambdaOnClickListener16(view: View?) {
        // Second tab group: five panels and five labels, with no indicators. Each handler sets all
        // five panels and labels so exactly one of each is active; the order of the calls does not
        // matter because nothing is read back.
        blurRecycler!!.setVisibility(View.VISIBLE)
        cropRecycler!!.setVisibility(View.GONE)
        brushPanel2!!.setVisibility(View.GONE)
        blendEffectsList!!.setVisibility(View.GONE)
        overlayList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(labelEleven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelNine, this, R.color.white)
        UiUtils.setTextColorRes(labelEight, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSeven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelFour, this, R.color.grayText)
    }

    fun lambdaOnClickListener17(view: View?) {
        // Shows brushPanel2 and whitens labelEleven.
        brushPanel2!!.setVisibility(View.VISIBLE)
        blurRecycler!!.setVisibility(View.GONE)
        cropRecycler!!.setVisibility(View.GONE)
        blendEffectsList!!.setVisibility(View.GONE)
        overlayList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(labelEleven, this, R.color.white)
        UiUtils.setTextColorRes(labelNine, this, R.color.grayText)
        UiUtils.setTextColorRes(labelEight, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSeven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelFour, this, R.color.grayText)
    }

    fun lambdaOnClickListener18(view: View?) {
        // Shows cropRecycler and whitens labelEight.
        blurRecycler!!.setVisibility(View.GONE)
        cropRecycler!!.setVisibility(View.VISIBLE)
        blendEffectsList!!.setVisibility(View.GONE)
        brushPanel2!!.setVisibility(View.GONE)
        overlayList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(labelEleven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelNine, this, R.color.grayText)
        UiUtils.setTextColorRes(labelEight, this, R.color.white)
        UiUtils.setTextColorRes(labelSeven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelFour, this, R.color.grayText)
    }

    fun lambdaOnClickListener19(view: View?) {
        // Shows blendEffectsList and whitens labelSeven.
        blurRecycler!!.setVisibility(View.GONE)
        cropRecycler!!.setVisibility(View.GONE)
        brushPanel2!!.setVisibility(View.GONE)
        blendEffectsList!!.setVisibility(View.VISIBLE)
        overlayList!!.setVisibility(View.GONE)
        UiUtils.setTextColorRes(labelNine, this, R.color.grayText)
        UiUtils.setTextColorRes(labelEight, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSeven, this, R.color.white)
        UiUtils.setTextColorRes(labelFour, this, R.color.grayText)
        UiUtils.setTextColorRes(labelEleven, this, R.color.grayText)
    }

    fun lambdaOnClickListener20(view: View?) {
        // Shows overlayList and whitens labelFour.
        blurRecycler!!.setVisibility(View.GONE)
        cropRecycler!!.setVisibility(View.GONE)
        brushPanel2!!.setVisibility(View.GONE)
        blendEffectsList!!.setVisibility(View.GONE)
        overlayList!!.setVisibility(View.VISIBLE)
        UiUtils.setTextColorRes(labelEleven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelNine, this, R.color.grayText)
        UiUtils.setTextColorRes(labelEight, this, R.color.grayText)
        UiUtils.setTextColorRes(labelSeven, this, R.color.grayText)
        UiUtils.setTextColorRes(labelFour, this, R.color.white)
    }

    // Runs the save task when storage permission is granted, otherwise requests the permission.
    fun lambdaOnClickListener3(view: View?) {
        var granted = false
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when write access is already
        // held.
        if (ContextColors.checkSelfPermission(
                this.applicationContext,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == 0
        ) {
            granted = true
        }
        if (!granted) {
            // Request code 3 identifies this request when the permission result comes back; the
            // save does not run here, so it must be started again once access is granted.
            ActivityPermissions.requestPermissions(this, AppPermissions.storagePermissions, 3)
        }
        if (granted) {
            // Runs only on the granted path, so the task never starts without write access.
            SaveAndShareTask().execute()
        }
    }

    // Switches the brush panel to eraser mode.
    fun lambdaOnClickListener5(view: View?) {
        brushSeekBar!!.setVisibility(View.GONE)
        brushOpacityPanel!!.setVisibility(View.GONE)
        eraseOpacitySeekBar!!.setVisibility(View.VISIBLE)
        eraseIconB!!.setImageResource(R.drawable.ic_erase_selected)
        // This handler swaps the opacity controls (brushSeekBar and brushOpacityPanel out,
        // eraseOpacitySeekBar in), while the handler below swaps the size controls.
        filterController!!.enableEraser()
        // Set after enableEraser so a progress listener sees eraser mode. SeekBar reports only
        // actual changes, so if the bar already reads 20 no progress callback fires.
        eraseOpacitySeekBar!!.setProgress(20)
    }

    // Switches the brush panel to eraser mode.
    fun lambdaOnClickListener7(view: View?) {
        brushSizeSeekBar!!.setVisibility(View.GONE)
        doodleColorRecycler!!.setVisibility(View.GONE)
        eraseSizeSeekBar!!.setVisibility(View.VISIBLE)
        eraseIconA!!.setImageResource(R.drawable.ic_erase_selected)
        filterController!!.enableEraser()
        // Same reset as the other eraser handler: 20 is applied after enableEraser, and no
        // callback fires if the bar already shows 20.
        eraseSizeSeekBar!!.setProgress(20)
    }
}
