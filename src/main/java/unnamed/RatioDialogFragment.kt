/*
 * Shows a bitmap as a full-screen dialog preview over its blurred copy, and lets the user change
 * the frame ratio, background color and margin before close or save actions run. onCreateView
 * builds the views and starts the image wrapper as a square as wide as the screen. onColorSelected
 * and onRatioSelected then change that preview in place, and the seekbar changes its margin.
 * sourceBitmap and blurredBitmap are read only when the view is built, so they must be set before
 * then. ImageProcessTask filters a bitmap off the main thread, shows the loading overlay
 * meanwhile, passes the result to listener and dismisses the dialog.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import destiny.backgroundchanger.R

open class RatioDialogFragment : BaseDialogFragment(), RatioAdapter.OnColorSelectedListener,
    OnRatioSelectedListener {

    var previewImage: ImageView? = null
    var listener: OnBitmapReadyListener? = null
    var ratioList: RecyclerView? = null
    var loadingLayout: RelativeLayout? = null
    /**
     * Shown in previewImage only when the view is built. onDestroy drops the reference without
     * recycling the bitmap.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * Drawn behind the preview. The fragment recycles it in onDestroy, so nothing else may keep
     * using it after that.
     */
    var blurredBitmap: Bitmap? = null
    var rootLayout: ConstraintLayout? = null
    var imageWrapper: FrameLayout? = null




    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Set here rather than in onCreateView because the dialog's window attributes are adjusted
        // once the host activity exists.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Window.requestFeature must run before any content is added to the window, so it has to
        // come before inflation.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val inflate = layoutInflater.inflate(R.layout.fragment_ratio, viewGroup, false)
        // Only color picks are wired back to this fragment, through onColorSelected.
        val ratioAdapter = RatioAdapter(true)
        ratioAdapter.colorListener = this
        loadingLayout = inflate.findViewById<RelativeLayout>(R.id.relative_layout_loading)
        loadingLayout?.visibility = View.GONE
        ratioList = inflate.findViewById<RecyclerView>(R.id.recyclerViewRatio)
        ratioList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        ratioList?.adapter = ratioAdapter
        inflate.findViewById<SeekBar>(R.id.seekbarPadding).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Turns seekbar progress in dp into pixels, e.g. progress 10 at density 2.0 gives
                // a 20 px margin on all four sides. previewImage is assigned further down, but
                // this callback only runs after onCreateView has returned.
                val margin = (progress * context!!.resources.displayMetrics.density).toInt()
                val layoutParams = previewImage!!.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(margin, margin, margin, margin)
                previewImage!!.layoutParams = layoutParams
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        previewImage = inflate.findViewById<ImageView>(R.id.imageViewRatio)
        previewImage?.setImageBitmap(sourceBitmap)
        previewImage?.adjustViewBounds = true
        val defaultDisplay = activity?.windowManager?.defaultDisplay
        val point = Point()
        defaultDisplay!!.getSize(point)
        rootLayout = inflate.findViewById<ConstraintLayout>(R.id.constraintLayoutRatio)
        inflate.findViewById<ImageView>(R.id.imageViewBlur).setImageBitmap(blurredBitmap)
        val frameLayout = inflate.findViewById<FrameLayout>(R.id.frameLayoutWrapper)
        imageWrapper = frameLayout

        val width = point.x
        // The wrapper starts as a square of the screen width, e.g. 1080×1080 on a 1080 px wide
        // screen.
        frameLayout.layoutParams = ConstraintLayout.LayoutParams(width, width)
        // Connecting all four sides to the parent centers the wrapper inside rootLayout.
        ConstraintSet().apply {
            clone(rootLayout)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.TOP, ConstraintSet.TOP, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.BOTTOM, ConstraintSet.BOTTOM, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            applyTo(rootLayout)
        }
        inflate.findViewById<View>(R.id.imageViewCloseRatio)
            .setOnClickListener(RatioCloseClickListener(this@RatioDialogFragment))
        inflate.findViewById<View>(R.id.imageViewSaveRatio)
            .setOnClickListener(RatioSaveClickListener(this@RatioDialogFragment))
        return inflate
    }

    override fun onColorSelected(color: String?) {
        // color must be a string that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        previewImage!!.setBackgroundColor(Color.parseColor(color))

        // Any color except fully transparent black adds a 3 dp padding, so the background shows as
        // a border around the image, e.g. 9 px at density 3.
        if (color != "#00000000") {
            (3 * requireContext().resources.displayMetrics.density).toInt().apply {
                previewImage!!.setPadding(this, this, this, this)
            }
        } else {
            previewImage!!.setPadding(0, 0, 0, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Stretches the dialog over the whole screen on a black background, so it looks like a
            // full-screen page.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    override fun onRatioSelected(aspectRatio: AspectRatio?) {
        val defaultDisplay = activity?.windowManager?.defaultDisplay
        val point = Point()
        defaultDisplay!!.getSize(point)
        // This is the laid-out height of rootLayout. It reads 0 if called before layout, and then
        // every computed size collapses.
        val height = rootLayout!!.height
        // Fit the wrapper into the screen width and the layout height at the chosen ratio
        val size: IntArray
        // The code treats ratio() as width over height. For tall ratios it fills the height first,
        // e.g. ratio 0.5 and height 1600 give width 800. That fits a 1080 px screen, so the size
        // is 800×1600. If the width would reach the screen width, the width is capped and the
        // height follows from it.
        if (aspectRatio!!.height > aspectRatio.width) {
            val width = (aspectRatio.ratio() * height).toInt()
            if (width < point.x) {
                size = intArrayOf(width, height)
            } else {
                val x = point.x
                size = intArrayOf(x, (x.toFloat() / aspectRatio.ratio()).toInt())
            }
        } else {
            // For wide or square ratios it fills the screen width first, e.g. ratio 2 on a 1080 px
            // screen gives 1080×540. If the height were only 500, that 540 is too tall, so the
            // size becomes 1000×500.
            val screenWidth = point.x
            var fittedHeight = (point.x / aspectRatio.ratio()).toInt()
            if (fittedHeight > height) {
                fittedHeight = (aspectRatio.ratio() * height).toInt()
                size = intArrayOf(fittedHeight, height)
            } else {
                size = intArrayOf(screenWidth, fittedHeight)
            }
        }
        // New LayoutParams carry no constraints, so the wrapper has to be connected to the parent
        // again below or it would lose its centering.
        val layoutParams = ConstraintLayout.LayoutParams(size[0], size[1])
        imageWrapper!!.layoutParams = layoutParams
        ConstraintSet().apply {
            clone(rootLayout)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.TOP, ConstraintSet.TOP, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.LEFT, ConstraintSet.LEFT, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.BOTTOM, ConstraintSet.BOTTOM, 0)
            CgeUtils.connect(rootLayout, this, imageWrapper!!.id, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0)
            applyTo(rootLayout)
            return
        }
    }

    /**
     * Blocks touches on the activity window and shows the overlay together. Passing false undoes
     * both, so calls must come in pairs.
     */
    fun setLoadingVisible(loading: Boolean) {
        val activity = activity
        if (loading) {
            // FLAG_NOT_TOUCHABLE blocks touches on the activity window while processing runs, and the
            // overlay is shown as well. Both must be undone together.
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            loadingLayout!!.visibility = View.VISIBLE
            return
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        loadingLayout!!.visibility = View.GONE
    }


    @Suppress("DEPRECATION")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Retaining the instance keeps the bitmaps and listener fields across configuration
        // changes instead of recreating the fragment empty.
        setRetainInstance(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (blurredBitmap != null) {
            blurredBitmap!!.recycle()
            blurredBitmap = null
        }
        sourceBitmap = null
    }


    override fun onDetach() {
        super.onDetach()
    }

    interface OnBitmapReadyListener {
        fun onBitmapReady(bitmap: Bitmap)
    }

    /**
     * Being an inner class, the task holds this fragment and calls setLoadingVisible, listener and
     * dismiss on it.
     */
    inner class ImageProcessTask : AsyncTask<Bitmap?, Void, Bitmap>() {

        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * The input bitmap is recycled after filtering, so callers must not use the bitmap they
         * pass in once the task has started.
         */
        override fun doInBackground(vararg bitmaps: Bitmap?): Bitmap? {
            val result = CgeUtils.applyFilter(
                GlContextManager.getInstance(),
                bitmaps[0],
                "",
                "resultBitmap"
            )
            bitmaps[0]!!.recycle()
            return result
        }

        /**
         * Hides the overlay and restores touches first, then hands over the result, and only then
         * dismisses the dialog. listener must be set before the task finishes.
         */
        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            listener!!.onBitmapReady(bitmap)
            dismiss()
        }
    }

    companion object {
        val DEFAULT_PADDING = 0
    }
}
