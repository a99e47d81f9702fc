package destiny.backgroundchanger.Utils.activity

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.text.MessageFormat
import org.wysaid.nativePort.CGEImageHandler
import unnamed.BaseActivity2
import unnamed.BrushListener
import unnamed.CgeUtils
import unnamed.ColorBrushFragment
import unnamed.ColorPickerFragment
import unnamed.EditMode
import unnamed.EditorFilterListener
import unnamed.EditorListener
import unnamed.EffectAdapter
import unnamed.EffectChangeListener
import unnamed.EffectCodeAsset
import unnamed.FilterAdapter3
import unnamed.FilterCodeAsset
import unnamed.FilterManager
import unnamed.GlContextManager
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.ItemListAdapter
import unnamed.MosaicFragment
import unnamed.MosaicSaveDialog
import unnamed.OptionListAdapter
import unnamed.RatioDialogFragment
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.ThumbnailAdapter

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener,
    SplashDialogFragment.Callback, RotateCropFragment.RotateResultCallback, EditorFilterListener,
    RatioDialogFragment.OnBitmapReadyListener, ImageFrameDialog.BitmapResultListener,
    MosaicSaveDialog.OnMosaicSaveListener, ColorPickerFragment.ColorListener, MosaicFragment.ResultCallback,
    ColorBrushFragment.OnColorSelectListener, ItemListAdapter.Listener, ImageSelectListener.Listener,
    OptionListAdapter.Listener, BrushListener, EffectChangeListener, ResultListener {

    var backPanel: LinearLayout? = null
    var adjustPanel2: ConstraintLayout? = null
    var blendPanel: ConstraintLayout? = null
    var shotView: destiny.backgroundchanger.Utils.view.View? = null
    var adjustRecycler2: RecyclerView? = null
    var adjustIcon2: ImageView? = null
    var blendEffectsList: RecyclerView? = null
    var cropImage: ImageView? = null
    var cropRecycler: RecyclerView? = null
    var filterIcon: ImageView? = null
    var adjustList: RecyclerView? = null
    var effectList: RecyclerView? = null
    var doodleRecycler: RecyclerView? = null
    var brushPanel2: RecyclerView? = null
    var overlayList: RecyclerView? = null
    var backgroundRecycler: RecyclerView? = null
    var bottomBar: RelativeLayout? = null
    var adjustAdapter: FilterManager? = null
    var presenter: ThumbnailAdapter? = null
    var effectsToolbar: LinearLayout? = null
    var effectsSeekBar: SeekBar? = null
    var constraintLayoutConfirmText: ConstraintLayout? = null
    var filtersToolbar: LinearLayout? = null
    var adjustSeekBar: SeekBar? = null
    var adjustLayout: ConstraintLayout? = null
    var linearLayoutWarm: LinearLayout? = null
    var linearLayoutStickerList: LinearLayout? = null

    var coldFilterBitmaps = ArrayList<Bitmap>()
    var divideEffectBitmaps = ArrayList<Bitmap>()
    var dodgeEffectBitmaps = ArrayList<Bitmap>()
    var legacyFilterBitmaps = ArrayList<Bitmap>()
    var warmFilterBitmaps = ArrayList<Bitmap>()

    var currentMode: EditMode = EditMode.NONE

    /**
     * Each loader follows the same pattern. onPreExecute shows the loading state, doInBackground
     * renders off the main thread, and onPostExecute binds results to views on the main thread.
     * View fields must not be touched in doInBackground.
     */
    inner class ColdFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            // The list is cleared first so that running the task again replaces the previews
            // instead of appending a second set.
            coldFilterBitmaps.clear()
            // Previews are rendered from a 100x100 thumbnail rather than the full image, so every
            // filter in the set stays cheap to apply. extractThumbnail centre-crops to exactly
            // that size, so the previews are square whatever the photo's aspect ratio.
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            coldFilterBitmaps.addAll(FilterCodeAsset.coldFilters(thumb))
            // Debug label; the resulting string is not used
            "coldFilters " + coldFilterBitmaps.size
            return null
        }

        override fun onPostExecute(result: Void?) {
            // The adapter gets the rendered previews and the COLD_FILTERS list. The list's size
            // argument is taken straight from the same array.
            adjustRecycler2!!.adapter = FilterAdapter3(
                coldFilterBitmaps, this@EditorActivity, applicationContext,
                CgeUtils.asList(FilterCodeAsset.COLD_FILTERS, FilterCodeAsset.COLD_FILTERS.size,
                    "asList(*FilterCodeAsset.COLD_FILTERS)")
            )
            filterIcon!!.visibility = View.VISIBLE
            // Showing a new filter set resets the strength slider to full (100).
            adjustSeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    inner class WarmFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            warmFilterBitmaps.clear()
            // Same as the cold set: clear, then render each warm filter on a square 100x100
            // thumbnail.
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            warmFilterBitmaps.addAll(FilterCodeAsset.warmFilters(thumb))
            // Debug label; the resulting string is not used
            "warmFilters " + warmFilterBitmaps.size
            return null
        }

        override fun onPostExecute(result: Void?) {
            backgroundRecycler!!.adapter = FilterAdapter3(
                warmFilterBitmaps, this@EditorActivity, applicationContext,
                CgeUtils.asList(FilterCodeAsset.WARM_FILTERS, FilterCodeAsset.WARM_FILTERS.size,
                    "asList(*FilterCodeAsset.WARM_FILTERS)")
            )
            filterIcon!!.visibility = View.VISIBLE
            // Strength resets to 100 for the newly shown set.
            adjustSeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    inner class LegacyFiltersTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            legacyFilterBitmaps.clear()
            // Same as the other sets, using the legacy filters on a 100x100 thumbnail.
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            legacyFilterBitmaps.addAll(FilterCodeAsset.legacyFilters(thumb))
            // Debug label; the resulting string is not used
            "legacyFilters " + legacyFilterBitmaps.size
            return null
        }

        override fun onPostExecute(result: Void?) {
            doodleRecycler!!.adapter = FilterAdapter3(
                legacyFilterBitmaps, this@EditorActivity, applicationContext,
                CgeUtils.asList(FilterCodeAsset.LEGACY_FILTERS, FilterCodeAsset.LEGACY_FILTERS.size,
                    "asList(*FilterCodeAsset.LEGACY_FILTERS)")
            )
            filterIcon!!.visibility = View.VISIBLE
            adjustSeekBar!!.progress = 100
            setLoadingVisible(false)
        }
    }

    inner class RatioFragmentTask : AsyncTask<Void, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * This task renders a blurred copy of the full-size current image for the ratio dialog's
         * background.
         */
        override fun doInBackground(vararg voids: Void): Bitmap {
            val bitmap = shotView!!.currentBitmap
            val manager = GlContextManager.getInstance()
            val handler = CgeUtils.createHandler(manager, bitmap)
            // The blur amount is passed as the string "0.5", not a Float. This way MessageFormat
            // inserts it verbatim as "@blur lerp 0.5" instead of applying locale number
            // formatting, which could produce "0,5".
            return CgeUtils.filterToBitmap("@blur lerp {0}", arrayOf<Any>("${0.5f}"), handler, manager,
                "resultBitmap")
        }

        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            // The dialog receives the unblurred current bitmap as its source and the blurred
            // result from doInBackground.
            val bitmap1 = shotView!!.currentBitmap
            val fragment = RatioDialogFragment()
            fragment.sourceBitmap = bitmap1
            fragment.blurredBitmap = bitmap
            fragment.listener = this@EditorActivity
            fragment.show(supportFragmentManager, "RatioFragment")
        }
    }

    inner class FrameFragmentTask : AsyncTask<Void, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Same blurred render as the ratio task (lerp 0.5), here feeding the frame dialog's
         * preview.
         */
        override fun doInBackground(vararg voids: Void): Bitmap {
            val bitmap = shotView!!.currentBitmap
            val manager = GlContextManager.getInstance()
            val handler = CgeUtils.createHandler(manager, bitmap)
            return CgeUtils.filterToBitmap("@blur lerp {0}", arrayOf<Any>("${0.5f}"), handler, manager,
                "resultBitmap")
        }

        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            val bitmap1 = shotView!!.currentBitmap
            val fragment = ImageFrameDialog()
            fragment.originalBitmap = bitmap1
            fragment.previewBitmap = bitmap
            fragment.resultListener = this@EditorActivity
            fragment.show(supportFragmentManager, "FrameFragment")
        }
    }

    inner class MosaicFragmentTask : AsyncTask<Void, Void, List<Bitmap>>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * The returned list has a fixed order: index 0 is the unfiltered copy and index 1 is the
         * blurred copy. onPostExecute reads them by position.
         */
        override fun doInBackground(vararg voids: Void): List<Bitmap> {
            val result = ArrayList<Bitmap>()
            var bitmap = shotView!!.currentBitmap
            var manager = GlContextManager.getInstance()
            // The GL context is held while the handler is created and the result read back, and
            // only released afterwards.
            manager.acquire()
            val handler0 = CGEImageHandler()
            handler0.initWithBitmap(bitmap)
            // An empty filter config applies no effect, so this yields a plain rendered copy of
            // the current bitmap.
            handler0.setFilterWithConfig("")
            handler0.processFilters()
            result.add(handler0.resultBitmap)
            manager.release()

            bitmap = shotView!!.currentBitmap
            manager = GlContextManager.getInstance()
            val handler1 = CgeUtils.createHandler(manager, bitmap)
            // Here the blur is "@blur lerp 0.8", stronger than the 0.5 used for the ratio and
            // frame backgrounds.
            handler1.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "${0.8f}"))
            handler1.processFilters()
            result.add(handler1.resultBitmap)
            manager.release()

            return result
        }

        override fun onPostExecute(list: List<Bitmap>) {
            setLoadingVisible(false)
            val fragment = MosaicFragment()
            // The order matches doInBackground: list[0] is the untouched copy and list[1] is the
            // blurred one.
            fragment.sourceBitmap = list[0]
            fragment.blurredBitmap = list[1]
            fragment.listener = this@EditorActivity
            fragment.show(supportFragmentManager, "MosaicFragment")
        }
    }

    inner class ColoredFragmentTask : AsyncTask<Void, Void, List<Bitmap>>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Identical rendering to the mosaic task. Index 0 is unfiltered and index 1 is blurred at
         * lerp 0.8.
         */
        override fun doInBackground(vararg voids: Void): List<Bitmap> {
            val result = ArrayList<Bitmap>()
            var bitmap = shotView!!.currentBitmap
            var manager = GlContextManager.getInstance()
            manager.acquire()
            val handler0 = CGEImageHandler()
            handler0.initWithBitmap(bitmap)
            handler0.setFilterWithConfig("")
            handler0.processFilters()
            result.add(handler0.resultBitmap)
            manager.release()

            bitmap = shotView!!.currentBitmap
            manager = GlContextManager.getInstance()
            val handler1 = CgeUtils.createHandler(manager, bitmap)
            handler1.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "${0.8f}"))
            handler1.processFilters()
            result.add(handler1.resultBitmap)
            manager.release()

            return result
        }

        override fun onPostExecute(list: List<Bitmap>) {
            setLoadingVisible(false)
            val fragment = ColorBrushFragment()
            // The brush fragment paints between these two layers, so swapping the indices would
            // invert source and blur.
            fragment.sourceBitmap = list[0]
            fragment.blurredBitmap = list[1]
            fragment.listener = this@EditorActivity
            fragment.show(supportFragmentManager, "ColoredFragment")
        }
    }

    inner class DodgeEffectsTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            dodgeEffectBitmaps.clear()
            // Effect previews are also built from a square 100x100 thumbnail.
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val resultBitmaps = ArrayList<Bitmap>()
            val manager = GlContextManager.getInstance()
            // One handler on one thumbnail is reused for every dodge effect. The context is
            // released only after the loop has produced all previews.
            val handler = CgeUtils.createHandler(manager, thumb)

            for (effectCode in EffectCodeAsset.DODGE_EFFECTS) {
                CgeUtils.addFilteredBitmap(handler, effectCode.code, resultBitmaps)
            }

            manager.release()
            // The shared list is filled only after every preview has rendered, so it never holds a
            // partial set while the loop is still running.
            dodgeEffectBitmaps.addAll(resultBitmaps)
            return null
        }

        override fun onPostExecute(result: Void?) {
            // The previews are paired with the DODGE_EFFECTS entries in the same order they were
            // rendered in the loop.
            cropRecycler!!.adapter = EffectAdapter(
                dodgeEffectBitmaps, this@EditorActivity, applicationContext,
                listOf(*EffectCodeAsset.DODGE_EFFECTS.copyOf())
            )
            cropImage!!.visibility = View.VISIBLE
            // The effect strength slider resets to full for the new effect set.
            effectsSeekBar!!.progress = 100
        }
    }

    inner class DivideEffectsTask : AsyncTask<Void, Void, Void?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            divideEffectBitmaps.clear()
            val thumb = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val resultBitmaps = ArrayList<Bitmap>()
            val manager = GlContextManager.getInstance()
            // As with dodge, a single handler renders every divide effect on the same thumbnail
            // before the context is released.
            val handler = CgeUtils.createHandler(manager, thumb)

            for (effectCode in EffectCodeAsset.DIVIDE_EFFECTS) {
                CgeUtils.addFilteredBitmap(handler, effectCode.code, resultBitmaps)
            }

            manager.release()
            divideEffectBitmaps.addAll(resultBitmaps)
            return null
        }

        override fun onPostExecute(result: Void?) {
            // The previews line up with DIVIDE_EFFECTS in loop order.
            blendEffectsList!!.adapter = EffectAdapter(
                divideEffectBitmaps, this@EditorActivity, applicationContext,
                listOf(*EffectCodeAsset.DIVIDE_EFFECTS.copyOf())
            )
            cropImage!!.visibility = View.VISIBLE
            effectsSeekBar!!.progress = 100
        }
    }

}
