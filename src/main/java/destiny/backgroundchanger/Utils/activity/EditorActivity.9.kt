package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.max

import unnamed.BaseActivity2
import unnamed.BitmapSaver
import unnamed.BrushListener
import unnamed.ColorBrushFragment
import unnamed.ColorListener
import unnamed.ColorPickListener
import unnamed.ConstraintSetBuilder
import unnamed.CgeUtils
import unnamed.EditorListener
import unnamed.EffectAdapter
import unnamed.EffectChangeListener
import unnamed.EffectCodeAsset
import unnamed.ExifReader
import unnamed.FilterBitmapCallback
import unnamed.FilterController
import unnamed.FilterDialogFragment
import unnamed.GlContextManager
import unnamed.ImageFrameDialog
import unnamed.ImageSelectListener
import unnamed.MosaicFragment
import unnamed.OnBitmapReadyListener
import unnamed.ProgressListener
import unnamed.ResultListener
import unnamed.RotateCropFragment
import unnamed.SplashDialogFragment
import unnamed.StickerAdapter
import unnamed.StickerBitmapCallback
import unnamed.StickerSelectListener
import unnamed.TouchListener
import unnamed.AdManager2

class EditorActivity : BaseActivity2(), EditorListener, View.OnClickListener, StickerAdapter.OnStickerClickListener, ColorListener.Callback, FilterDialogFragment.EditorFilterListener, OnBitmapReadyListener,
    RotateCropFragment.RotateResultCallback, ImageFrameDialog.BitmapResultListener, SplashDialogFragment.ResultCallback, ColorPickListener.ResultCallback, MosaicFragment.OnMosaicSaveListener, ColorBrushFragment.ColorListener,
    StickerSelectListener.Callback, ImageSelectListener.Callback, ProgressListener.Callback, BrushListener, ResultListener, EffectChangeListener {
    companion object {
        @JvmField
        val MAX_EDIT_DIMENSION = 0
    }

    var overlayPanel: ConstraintLayout? = null
    var colorPanel: ConstraintLayout? = null
    var adjustPanel: ConstraintLayout? = null
    var constraintLayoutPaint: ConstraintLayout? = null
    var constraintLayoutConfirmSaveHardmix: ConstraintLayout? = null
    var blendPanel: ConstraintLayout? = null


    var mainLayout: ConstraintLayout? = null
    var bottomGuideline: Guideline? = null

    var filterController: FilterController? = null

    var previewImage: ImageView? = null
    var shotView: destiny.backgroundchanger.Utils.view.View? = null
    var colorEffectsList: RecyclerView? = null
    var adjustRecycler2: RecyclerView? = null
    var adjustIcon2: ImageView? = null
    var blendEffectsList: RecyclerView? = null

    var cropImage: ImageView? = null
    var adjustList: RecyclerView? = null
    var effectList: RecyclerView? = null
    var blurRecycler: RecyclerView? = null
    var overlayList: RecyclerView? = null
    var brushList: RecyclerView? = null
    var filterList: RecyclerView? = null
    var bottomBar: RelativeLayout? = null
    var anchorLayout: RelativeLayout? = null
    var brushSeekBar: SeekBar? = null
    var effectsSeekBar: SeekBar? = null
    var constraintLayoutConfirmText: ConstraintLayout? = null

    var colorBitmaps: ArrayList<Bitmap> = ArrayList<Bitmap>()
    var hardmixBitmaps: ArrayList<Bitmap> = ArrayList<Bitmap>()
    var overlayBitmaps: ArrayList<Bitmap> = ArrayList<Bitmap>()




    var touchListener: View.OnTouchListener = TouchListener(this)

    inner class HardmixEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            // The shared list is cleared first so that running the task again replaces the
            // previews instead of adding to them.
            hardmixBitmaps.clear()
            // Previews are rendered from a 100x100 thumbnail of the current image, one per effect,
            // which keeps building the list cheap.
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            // Each task creates and releases its own GL context on the worker thread, because the
            // image handler needs a current context on that thread.
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            for (effect in EffectCodeAsset.HARDMIX_EFFECTS) {
                CgeUtils.addFilteredBitmap(imageHandler, effect.config, bitmaps)
            }
            context.release()
            // Results are collected in a local list and only added at the end, after the GL
            // context is released.
            hardmixBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(r: Void?) {
            // Previews are passed in the same order as HARDMIX_EFFECTS, so a position in the
            // adapter matches the effect at that index.
            blurRecycler!!.adapter = EffectAdapter(hardmixBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.HARDMIX_EFFECTS))
            cropImage!!.visibility = View.VISIBLE
            effectsSeekBar!!.progress = 100
        }
    }

    inner class OverlayEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            overlayBitmaps.clear()
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            for (effect in EffectCodeAsset.OVERLAY_EFFECTS) {
                // Does the same per-effect filtering as addFilteredBitmap in the other tasks,
                // written out inline.
                imageHandler.setFilterWithConfig(effect.config)
                "getListBitmapOverlayEffect: " + effect.config
                imageHandler.processFilters()
                val filterResultBitmap: Bitmap? = imageHandler.resultBitmap
                bitmaps.add(filterResultBitmap)
            }
            context.release()
            overlayBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(r: Void?) {
            // Previews keep the order of OVERLAY_EFFECTS, so positions line up with the effect
            // list.
            overlayList!!.adapter = EffectAdapter(overlayBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.OVERLAY_EFFECTS))
            overlayPanel!!.visibility = View.VISIBLE
            constraintLayoutConfirmSaveHardmix!!.visibility = View.VISIBLE
            filterList!!.visibility = View.GONE
            cropImage!!.visibility = View.VISIBLE
            effectsSeekBar!!.progress = 100
            setLoadingVisible(false)
            // The anchor layout is tied to the parent's left and right edges and its bottom to the
            // top of the bottom guideline, so it sits above the panel that was just shown.
            val constraintSet = ConstraintSetBuilder()
            constraintSet.cloneFrom(mainLayout)
            val gravity = anchorLayout!!.id
            CgeUtils.connectToLayout(mainLayout, constraintSet, gravity, 1, 1, 0)
            CgeUtils.connectToGuideline(bottomGuideline, constraintSet, gravity, 4, 3, 0)
            CgeUtils.connectToLayout(mainLayout, constraintSet, gravity, 2, 2, 0)
            constraintSet.applyTo(mainLayout)
        }
    }

    inner class ColorEffectsTask internal constructor() : AsyncTask<Void?, Void?, Void?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Void? {
            colorBitmaps.clear()
            val thumbnail = ThumbnailUtils.extractThumbnail(shotView!!.currentBitmap, 100, 100)
            val bitmaps = ArrayList<Bitmap?>()
            val context = GlContextManager.create()
            val imageHandler = CgeUtils.createHandler(context, thumbnail)
            for (effect in EffectCodeAsset.COLOR_EFFECTS) {
                CgeUtils.addFilteredBitmap(imageHandler, effect.config, bitmaps)
            }
            context.release()
            colorBitmaps.addAll(bitmaps)
            return null
        }

        public override fun onPostExecute(r: Void?) {
            // Previews keep the order of COLOR_EFFECTS, so positions line up with the effect list.
            colorEffectsList!!.adapter = EffectAdapter(colorBitmaps, this@EditorActivity, applicationContext, listOf(*EffectCodeAsset.COLOR_EFFECTS))
            cropImage!!.visibility = View.VISIBLE
            effectsSeekBar!!.progress = 100
        }
    }

    inner class SaturationBlurTask internal constructor(var useSaturation: Boolean) : AsyncTask<Void?, Void?, MutableList<Bitmap?>>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): MutableList<Bitmap?> {
            val wrapBitmap: Bitmap? = shotView!!.currentBitmap
            val arrBitmap = ArrayList<Bitmap?>()
            // Element 0 is always the current image and element 1 is either the desaturated or the
            // blurred copy; onPostExecute depends on this order.
            arrBitmap.add(wrapBitmap)
            val sideBitmap: Bitmap
            if (useSaturation) {
                // Saturation 0 gives a grayscale copy of the whole image.
                sideBitmap = CgeUtils.applyFilter(GlContextManager.create(), wrapBitmap, "@adjust saturation 0", "resultBitmap")
            } else {
                val context = GlContextManager.create()
                val imageHandler = CgeUtils.createHandler(context, wrapBitmap)
                // The blur strength of 0.3 is passed as a string to fill {0} in the filter
                // template.
                sideBitmap = CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<Any>(0.3f.toString()), imageHandler, context, "resultBitmap")
            }
            arrBitmap.add(sideBitmap)
            return arrBitmap
        }

        public override fun onPostExecute(arrBitmap: MutableList<Bitmap?>) {
            if (useSaturation) {
                // The side bitmap is passed in the third slot for saturation and in the second
                // slot for blur, together with the matching flag.
                SplashDialogFragment.newInstance(this@EditorActivity, arrBitmap[0], null, arrBitmap[1], this@EditorActivity, true)
            } else {
                SplashDialogFragment.newInstance(this@EditorActivity, arrBitmap[0], arrBitmap[1], null, this@EditorActivity, false)
            }
            setLoadingVisible(false)
        }
    }

    inner class SaturationBlurAltTask internal constructor(var useSaturation: Boolean) : AsyncTask<Void?, Void?, MutableList<Bitmap?>>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): MutableList<Bitmap?> {
            val wrapBitmap: Bitmap? = shotView!!.currentBitmap
            val arrBitmap = ArrayList<Bitmap?>()
            arrBitmap.add(wrapBitmap)
            val sideBitmap: Bitmap
            if (useSaturation) {
                sideBitmap = CgeUtils.applyFilter(GlContextManager.create(), wrapBitmap, "@adjust saturation 0", "resultBitmap")
            } else {
                val context = GlContextManager.create()
                val imageHandler = CgeUtils.createHandler(context, wrapBitmap)
                sideBitmap = CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<Any>(0.3f.toString()), imageHandler, context, "resultBitmap")
            }
            arrBitmap.add(sideBitmap)
            return arrBitmap
        }

        public override fun onPostExecute(arrBitmap: MutableList<Bitmap?>) {
            if (useSaturation) {
                // Uses the same argument layout as SaturationBlurTask, but opens ColorPickListener
                // instead of SplashDialogFragment.
                ColorPickListener.newInstance(this@EditorActivity, arrBitmap[0], null, arrBitmap[1], this@EditorActivity, true)
            } else {
                ColorPickListener.newInstance(this@EditorActivity, arrBitmap[0], arrBitmap[1], null, this@EditorActivity, false)
            }
            setLoadingVisible(false)
        }
    }

    inner class SaveImageTask internal constructor() : AsyncTask<Void?, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Bitmap? {
            // A one-element array acts as a mutable slot the callback can fill from another
            // thread.
            val buffer = arrayOfNulls<Bitmap>(1)
            shotView!!.requestBitmap(FilterBitmapCallback(buffer, this))
            // Wait until the callback has delivered the bitmap
            while (buffer[0] == null) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return buffer[0]
        }

        public override fun onPostExecute(bitmap: Bitmap?) {
            shotView!!.setImageSource(bitmap)
            // The filtered result becomes the new source, so the live filter is reset to an empty
            // effect to keep it from being applied a second time.
            shotView!!.setFilterEffect("")
            setLoadingVisible(false)
        }
    }

    inner class SaveStickersTask internal constructor() : AsyncTask<Void?, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            // The GL surface is hidden while stickers are flattened into one bitmap, and made
            // visible again in onPostExecute.
            shotView!!.getGLSurfaceView()!!.setAlpha(0.0f)
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): Bitmap? {
            val buffer = arrayOfNulls<Bitmap>(1)
            // Keep requesting until the callback has delivered the bitmap
            while (buffer[0] == null) {
                try {
                    filterController!!.captureBitmap(StickerBitmapCallback(buffer, this))
                    while (buffer[0] == null) {
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            return buffer[0]
        }

        public override fun onPostExecute(bitmap: Bitmap?) {
            shotView!!.setImageSource(bitmap)
            // The stickers are now part of the image source, so they are cleared to avoid drawing
            // them twice.
            shotView!!.stickers.clear()
            shotView!!.getGLSurfaceView()!!.setAlpha(1.0f)
            setLoadingVisible(false)
            postDelayedRefresh()
        }
    }

    inner class LoadRotatedImageTask internal constructor() : AsyncTask<String, Void?, Bitmap?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: String): Bitmap? {
            var newBitmap: Bitmap? = null
            try {
                val path: String = params.get(0)
                val u = Uri.fromFile(File(path))
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, u)
                val w = bitmap.width
                val h = bitmap.height
                val maxSize = 1280.toFloat()
                val scale = max(w.toFloat() / maxSize, h.toFloat() / maxSize)
                // Downscales only when a side exceeds 1280, keeping the aspect ratio: a 2560x1440
                // image gives scale = max(2.0, 1.125) = 2.0 and becomes 1280x720, while anything
                // already within 1280 on both sides is kept as loaded.
                val bitmapX = if (scale > 1) Bitmap.createScaledBitmap(bitmap, (w.toFloat() / scale).toInt(), (h.toFloat() / scale).toInt(), false) else bitmap
                val exif = ExifReader(contentResolver.openInputStream(u)!!)
                // EXIF orientation values 1 to 8 are handled; 1 and any missing or unknown tag
                // fall through to else and leave the pixels untouched.
                val rotate = exif.getAttributeInt("Orientation", 1)
                val matrix = Matrix()
                var needsTransform = true
                // Each case builds the transform that brings the stored pixels upright: 2 mirrors,
                // 3 turns 180, 4 turns 180 then mirrors, 5 turns 90 then mirrors, 6 turns 90, 7
                // turns -90 then mirrors, 8 turns -90.
                when (rotate) {
                    2 -> matrix.setScale(-1f, 1f)
                    3 -> matrix.setRotate(180f)
                    4 -> {
                        matrix.setRotate(180f)
                        matrix.postScale(-1f, 1f)
                    }
                    5 -> {
                        matrix.setRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }
                    6 -> matrix.setRotate(90f)
                    7 -> {
                        matrix.setRotate(-90f)
                        matrix.postScale(-1f, 1f)
                    }
                    8 -> matrix.setRotate(-90f)
                    else -> needsTransform = false
                }
                val bmRotated: Bitmap? = if (!needsTransform) {
                    bitmapX
                } else {
                    try {
                        // Width and height come from the scaled bitmap, so a 90 or -90 turn swaps
                        // them in the result, e.g. 1280x720 becomes 720x1280.
                        val rotated = Bitmap.createBitmap(bitmapX, 0, 0, bitmapX.width, bitmapX.height, matrix, false)
                        bitmapX.recycle()
                        rotated
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        null
                    }
                }
                // Release the source whenever it was not kept as the result
                if (bmRotated != bitmapX) {
                    bitmapX.recycle()
                }
                // Any exception while loading, including a missing file or stream, also leaves the
                // result null.
                newBitmap = bmRotated
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return newBitmap
        }

        public override fun onPostExecute(result: Bitmap?) {
            shotView!!.setImageSource(result)
            postDelayedRefresh()
        }
    }

    inner class SaveAndShareTask internal constructor() : AsyncTask<Void?, Void?, String?>() {
        public override fun onPreExecute() {
            setLoadingVisible(true)
        }

        public override fun doInBackground(vararg params: Void?): String? {
            try {
                val context: Context = this@EditorActivity
                val bitmap = shotView!!.currentBitmap!!
                // A timestamp with a fixed English locale keeps the file name in ASCII digits
                // whatever the device locale is.
                val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                val fileOutput = BitmapSaver.saveBitmap(context, bitmap, time)
                return fileOutput.absolutePath
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return null
        }

        public override fun onPostExecute(outputPath: String?) {
            setLoadingVisible(false)
            // A null path means saving failed, so no share screen is opened.
            if (outputPath == null) {
                Toast.makeText(applicationContext, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
            } else {
                val i = Intent(this@EditorActivity, ShareActivity::class.java)
                i.putExtra("imagepath", outputPath)
                AdManager2.instance.showAdAndStartActivity(true, this@EditorActivity, i)
            }
        }
    }
}
