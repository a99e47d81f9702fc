/*
 * Full-screen dialog where the user brushes over an image to reveal a blurred or pixelated version
 * of it, then saves the merged result. The caller sets sourceBitmap before the view is created and
 * sets saveListener before saving. onCreateView shows the source in MosaicView above a background
 * built from it, and onMosaicItemSelected rebuilds that background as resultBitmap. MosaicSaveTask
 * flattens the strokes over that background on a background thread. onDestroy recycles both
 * bitmaps, so neither may be used after the fragment is destroyed.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.MosaicView

import kotlin.math.ceil

class MosaicFragment : BaseDialogFragment(), MosaicAdapter.OnMosaicItemSelectedListener {
    /**
     * Image being edited. It must be non-null by onCreateView and is recycled in onDestroy.
     */
    var sourceBitmap: Bitmap? = null
    var saveListener: OnMosaicSaveListener? = null
    var mosaicView: MosaicView? = null
    var recyclerView: RecyclerView? = null
    var loadingLayout: RelativeLayout? = null
    var seekBar: SeekBar? = null
    /**
     * Blurred or pixelated copy of sourceBitmap, shown behind MosaicView and used as the bottom
     * layer when saving.
     */
    var resultBitmap: Bitmap? = null
    var backgroundImageView: ImageView? = null

    interface OnMosaicSaveListener {
        fun onColorResult(bitmap: Bitmap)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // requestFeature has to run before the dialog window gets its content, so it happens here,
        // before the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val view: View = layoutInflater.inflate(R.layout.fragment_mosaic, viewGroup, false)
        mosaicView =
            view.findViewById<MosaicView>(R.id.mosaic_view)
        mosaicView!!.setImageBitmap(sourceBitmap!!)
        // Starts in BLUR mode, matching the blurred background computed just below. That
        // background comes from the same filter call that onMosaicItemSelected uses for BLUR.
        mosaicView!!.setMosaicItem(
            MosaicAdapter.MosaicItem(R.drawable.background_blur, 0, MosaicAdapter.MosaicType.BLUR)
        )
        backgroundImageView =
            view.findViewById<ImageView>(R.id.image_view_background)
        resultBitmap = CgeUtils.applyFilter(
            GlContextManager.getInstance(),
            sourceBitmap,
            "@blur lerp 0.6",
            "resultBitmap"
        )
        backgroundImageView!!.setImageBitmap(resultBitmap)
        loadingLayout =
            view.findViewById<RelativeLayout>(R.id.relative_layout_loading)
        loadingLayout!!.visibility = View.GONE
        seekBar = view.findViewById<SeekBar>(R.id.seekbarMoasic)
        recyclerView =
            view.findViewById<RecyclerView>(R.id.recyclerViewMoasic)
        // The effect choices scroll sideways.
        recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.adapter = MosaicAdapter(requireContext(), this)
        view.findViewById<View>(R.id.imageViewSaveMosaic)
            .setOnClickListener(MosaicSaveClickListener(this))
        view.findViewById<View>(R.id.imageViewCloseMosaic)
            .setOnClickListener(MosaicCloseClickListener(this))
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Brush size follows the thumb live with an offset of 25, so progress 0 gives 25
                // and progress 50 gives 75.
                mosaicView!!.setBrushBitmapSize(progress + 25)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Runs once per drag, when the thumb is released, after all the live size updates.
                mosaicView!!.clear()
            }
        })
        view.findViewById<View>(R.id.imageViewUndo).setOnClickListener(UndoClickListener(this))
        view.findViewById<View>(R.id.imageViewRedo).setOnClickListener(RedoClickListener(this))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both bitmaps are recycled here, so later access through this fragment fails. The !! also
        // throws if either was never set.
        sourceBitmap!!.recycle()
        sourceBitmap = null
        resultBitmap!!.recycle()
        resultBitmap = null
    }

    override fun onMosaicItemSelected(mosaicItem: MosaicAdapter.MosaicItem?) {
        // The !! makes a null selection throw. Any type other than BLUR or MOSAIC leaves the
        // background unchanged but still reaches setMosaicItem.
        if (mosaicItem!!.type == MosaicAdapter.MosaicType.BLUR) {
            resultBitmap = CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                sourceBitmap,
                "@blur lerp 0.6",
                "resultBitmap"
            )
            backgroundImageView!!.setImageBitmap(resultBitmap)
        } else if (mosaicItem.type == MosaicAdapter.MosaicType.MOSAIC) {
            val width = sourceBitmap!!.width
            val height = sourceBitmap!!.height
            val mosaic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mosaic)
            // Tiles are 50 pixels square, rounded up so the edges are covered. A 120-pixel-wide
            // image gives ceil(2.4) = 3 columns, and the last one runs from 100 to 120 after
            // clipping.
            val columns = ceil((width.toFloat() / 50.0f).toDouble()).toInt()
            val rows = ceil((height.toFloat() / 50.0f).toDouble()).toInt()
            val paint = Paint()
            paint.isAntiAlias = true
            for (column in 0 until columns) {
                for (row in 0 until rows) {
                    val left = column * 50
                    val top = row * 50
                    var right = left + 50
                    if (right > width) {
                        right = width
                    }
                    var bottom = top + 50
                    if (bottom > height) {
                        bottom = height
                    }
                    // Each tile is filled with the color of its top-left pixel. left and top are
                    // always inside the image, so getPixel stays in bounds.
                    val pixel = sourceBitmap!!.getPixel(left, top)
                    val rect = Rect(left, top, right, bottom)
                    paint.color = pixel
                    canvas.drawRect(rect, paint)
                }
            }
            canvas.save()
            resultBitmap = mosaic
            backgroundImageView!!.setImageBitmap(resultBitmap)
        }
        mosaicView!!.setMosaicItem(mosaicItem)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Fills the screen in both directions.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    fun setLoading(loading: Boolean) {
        val activity: Activity?
        // Back does not close the dialog while MosaicSaveTask still reads its bitmaps.
        isCancelable = !loading
        // Loading sets FLAG_NOT_TOUCHABLE on the host activity's window so touches do not reach
        // it, and shows the overlay. The false branch clears the flag and hides the overlay. A
        // detached fragment skips the window step but still toggles the overlay.
        if (loading) {
            val fragmentActivity: FragmentActivity? = this.activity
            if (fragmentActivity != null) {
                activity = fragmentActivity
                if (activity.window != null) {
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            }
            loadingLayout!!.visibility = View.VISIBLE
            return
        }
        val fragmentActivity: FragmentActivity? = this.activity
        if (fragmentActivity != null) {
            activity = fragmentActivity
            if (activity.window != null) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
        loadingLayout!!.visibility = View.GONE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Keeps this instance across configuration changes, so the bitmaps and listener set by the
        // caller survive when the activity is recreated.
        this.setRetainInstance(true)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {}
    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, so the loading
     * state brackets the work.
     */
    inner class MosaicSaveTask : AsyncTask<Void?, Void, Bitmap>() {
        override fun onPreExecute() {
            setLoading(true)
        }

        override fun onPostExecute(bitmap: Bitmap) {
            setLoading(false)
            // Delivers the flattened bitmap and then dismisses the dialog. saveListener must be
            // set by now or this throws.
            saveListener!!.onColorResult(bitmap)
            dismissInternal(false, false)
        }

        override fun doInBackground(vararg params: Void?): Bitmap {
            val view = mosaicView!!
            val source = sourceBitmap!!
            val result = resultBitmap
            // Strokes are recorded in the view's coordinates, so they are drawn on a bitmap the
            // size of the view, over the source scaled to that size. The view must be laid out,
            // since a zero width or height makes createBitmap throw.
            val width = view.width
            val height = view.height
            val strokes =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(strokes)
            canvas.drawBitmap(
                source, null,
                RectF(
                    0f, 0f, width
                        .toFloat(), height.toFloat()
                ), null
            )
            // draw the brush strokes on top of the source image
            val iterator = view.mPoints.iterator()
            while (iterator.hasNext()) {
                val line = iterator.next()
                canvas.drawPath(line.path, line.paint)
            }
            val sourceWidth = source.width
            val sourceHeight = source.height
            // The output takes the source's size, with resultBitmap as the bottom layer and the
            // strokes bitmap scaled over it. For example, a 1080x1440 view on a 2160x2880 source
            // is stretched twofold.
            val output = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888)
            val outputCanvas = Canvas(output)
            outputCanvas.drawBitmap(result!!, null, RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat()), null)
            outputCanvas.drawBitmap(strokes, null, RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat()), null)
            return output
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
