/*
 * Runs a full-screen dialog in one of two modes. Splash mode shows splashBitmap in the SplashView
 * and hides the number button. Blur mode shows blurBitmap and sets the button's range to 0..15.
 * newInstance puts the bitmaps, callback and mode into plain fields before showing, and
 * onCreateView reads them from there. BlurTask renders a new blur off the main thread inside
 * setLoadingVisible, which toggles the overlay, cancellation and host touches.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.SplashView
import org.wysaid.nativePort.CGEImageHandler

class SplashDialogFragment : BaseDialogFragment() {

    var wrapperLayout: FrameLayout? = null

    var backgroundView: ImageView? = null

    var titleView: TextView? = null

    var splashMode: Boolean = false

    var splashView: SplashView? = null

    var loadingLayout: RelativeLayout? = null

    var callback: ResultCallback? = null

    var container: ViewGroup? = null

    var sourceBitmap: Bitmap? = null

    var splashBitmap: Bitmap? = null

    var blurBitmap: Bitmap? = null

    var blurButton: ElegantNumberButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. newInstance passes the bitmaps and
        // callback through fields, not an arguments Bundle, so a recreated fragment would start
        // with them null.
        retainInstance = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature only works before the window's content is set, which is why it runs here
        // before the inflated view is returned. Calling it later throws.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val view = layoutInflater.inflate(R.layout.fragment_splash, container, false)
        this.container = container
        loadingLayout = view.findViewById<RelativeLayout>(R.id.relative_layout_loading)
        loadingLayout!!.visibility = View.GONE
        backgroundView = view.findViewById<ImageView>(R.id.imageViewBackground)
        splashView = view.findViewById<SplashView>(R.id.splashView)


        val layout = view.findViewById<LinearLayout>(R.id.linearLayoutSplash)
        layout.visibility = View.VISIBLE
        wrapperLayout = view.findViewById(R.id.frameLayoutWrapper)

        view.findViewById<ImageView>(R.id.imageViewUndo).setOnClickListener(UndoClickListener(this))

        view.findViewById<ImageView>(R.id.imageViewRedo).setOnClickListener(RedoClickListener(this))

        view.findViewById<SeekBar>(R.id.seekbarBrush).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is offset by 25, so progress 0 gives brush size 25 and progress 50
                // gives 75. The brush is rebuilt only when the drag ends.
                splashView!!.setBrushSize(progress + 25)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                splashView!!.updateBrush()
            }
        })

        backgroundView!!.setImageBitmap(sourceBitmap)
        titleView = view.findViewById<TextView>(R.id.textViewTitle)
        blurButton = view.findViewById<ElegantNumberButton>(R.id.blur_number_button)
        // Each mode dereferences its own bitmap with !!: splash mode uses splashBitmap and blur
        // mode uses blurBitmap. Passing null for the chosen one makes this throw.
        if (splashMode) {
            splashView!!.setImageBitmap(splashBitmap!!)
            blurButton!!.visibility = View.GONE
            titleView!!.text = "SPLASH"

        } else {
            splashView!!.setImageBitmap(blurBitmap!!)
            titleView!!.text = "BLUR"
            // blur level range 0..15
            blurButton!!.initialNumber = 0
            blurButton!!.finalNumber = 15
        }

        // The listener is installed in both modes, even though the button is hidden in splash
        // mode.
        blurButton!!.setOnValueChangeListener(NumberButtonListener(this))
        splashView!!.refreshDrawableState()
        splashView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        splashView!!.setSplashMode(5)
        view.findViewById<View>(R.id.imageViewSaveSplash).setOnClickListener(SplashSaveClickListener(this))

        view.findViewById<View>(R.id.imageViewCloseSplash).setOnClickListener(SplashCloseClickListener(this))


        return view
    }


    /** Shows the loading overlay and blocks touches on the host window while it is visible. */
    fun setLoadingVisible(loading: Boolean) {
        // Back does not close the dialog while BlurTask still reads sourceBitmap.
        isCancelable = !loading
        if (loading) {
            val activity = activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    // FLAG_NOT_TOUCHABLE stops touches on the host window while work is running,
                    // and clearing it below lets them through again.
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
            loadingLayout!!.visibility = View.VISIBLE
            return
        }
        // Reached only when loading is false. The touch block is lifted before the overlay is
        // hidden, and a missing activity or window just skips that step.
        val activity = activity
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
        loadingLayout!!.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // These bitmaps are recycled because the fragment treats them as its own. sourceBitmap is
        // only dropped, not recycled, because it is the caller's picture.
        if (blurBitmap != null) {
            blurBitmap!!.recycle()
            blurBitmap = null
        }
        if (splashBitmap != null) {
            splashBitmap!!.recycle()
            splashBitmap = null
        }
        sourceBitmap = null
    }

    /**
     * Runs each time the dialog starts, stretching its window to fill the screen on a black
     * background. A null dialog is skipped.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.BLACK
                )
            )
        }
    }

    interface ResultCallback {
        fun onResult(bitmap: Bitmap)
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground's worker thread,
     * so the overlay shows before the blur starts and hides once the result arrives.
     */
    inner class BlurTask(private val intensity: Float) : AsyncTask<Void, Void, Bitmap>() {

        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void?): Bitmap {
            val source = sourceBitmap
            val value = intensity
            val glContext = GlContextManager.create()
            val handler: CGEImageHandler = CgeUtils.createHandler(glContext, source)
            // Intensity is divided by ten and formatted into the filter string, so an intensity of
            // 15 becomes the argument "1.5". A new GL context is created on each run.
            return CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<Any>("" + value / 10.0f), handler, glContext, "resultBitmap") as Bitmap

        }

        override fun onPostExecute(bitmap: Bitmap) {
            setLoadingVisible(false)
            // The result goes only into the SplashView. The blurBitmap field is not replaced, so
            // it still holds the bitmap passed to newInstance.
            splashView!!.setImageBitmap(bitmap)
        }
    }

    companion object {

        val defaultMode = 0

        /**
         * Fields are assigned before show, so onCreateView finds them set when it runs later. The
         * fragment is added under the tag SplashFragment.
         */
        @JvmStatic
        fun newInstance(activity: BaseActivity, sourceBitmap: Bitmap?, blurBitmap: Bitmap?, splashBitmap: Bitmap?, callback: ResultCallback?, splashMode: Boolean): SplashDialogFragment {
            var splashFragment = SplashDialogFragment()
            splashFragment.blurBitmap = blurBitmap
            splashFragment.sourceBitmap = sourceBitmap
            splashFragment.splashBitmap = splashBitmap
            splashFragment.callback = callback
            splashFragment.splashMode = splashMode
            splashFragment.show(activity.supportFragmentManager, "SplashFragment")
            return splashFragment
        }
    }

}
