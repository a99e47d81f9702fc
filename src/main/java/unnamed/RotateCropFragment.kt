/*
 * Full-screen dialog that shows a bitmap in a free-form crop view and wires the rotate, flip, save
 * and close buttons to separate listener classes. CropAsyncTask takes the cropped bitmap off the
 * main thread while a loading overlay is shown. It then hides the overlay, passes the result to
 * callback and dismisses the dialog. The bitmap is handed to the crop view in onViewCreated, so it
 * must be set before the view is created.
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
import android.widget.RelativeLayout
import com.isseiaoki.simplecropview.CropImageView
import destiny.backgroundchanger.R

class RotateCropFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView and again in onViewCreated; both look up the same view id.
     */
    lateinit var cropImageView:CropImageView
    /**
     * Read only in onViewCreated; later changes are not shown until the view is rebuilt.
     */
    var bitmap: Bitmap? = null
    lateinit var loadingLayout: RelativeLayout

    inner class CropAsyncTask : AsyncTask<Void, Void, Bitmap>() {

        override fun doInBackground(vararg params: Void): Bitmap {
            // Runs on a worker thread, so the crop work does not block the UI.
            return cropImageView.croppedBitmap
        }

        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun onPostExecute(cropped: Bitmap) {
            setLoadingVisible(false)
            // callback must be set by now, or this throws after the overlay has already been
            // hidden.
            callback!!.onCropped(cropped)
            dismissInternal(false, false)
        }

    }

    interface RotateResultCallback {
        fun onCropped(actualBitmap: Bitmap?)
    }

    var callback: RotateResultCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // the window exists once the activity is created
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature must be requested before content is added, so this runs before the
        // layout is inflated and attached.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val view = inflater.inflate(R.layout.fragment_rotate, container, false)
        cropImageView = view.findViewById<CropImageView>(R.id.crop_image_view)
        cropImageView.setCropMode(CropImageView.CropMode.FREE)
        view.findViewById<View>(R.id.relativeLayoutRotate).setOnClickListener(RotateClickListener(this))
        view.findViewById<View>(R.id.relativeLayoutVFlip).setOnClickListener(VerticalFlipClickListener(this))
        view.findViewById<View>(R.id.relativeLayoutHFlip).setOnClickListener(HorizontalFlipClickListener(this))
        view.findViewById<View>(R.id.imageViewSaveRotate).setOnClickListener(SaveRotateClickListener(this))
        loadingLayout = view.findViewById<RelativeLayout>(R.id.relative_layout_loading)
        // The overlay starts hidden and is only shown while CropAsyncTask is running.
        loadingLayout.visibility = View.GONE
        view.findViewById<View>(R.id.imageViewCloseRotate).setOnClickListener(CloseRotateClickListener(this))
        return view
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            // Reapplied on each resume so the dialog window fills the screen with a black
            // background behind the image.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }


    fun setLoadingVisible(setVisible: Boolean) {
        if (setVisible) {
            // Blocks touches on the hosting activity's window during the crop; the else branch
            // clears the flag again.
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            loadingLayout.visibility = View.VISIBLE
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            loadingLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps fields such as bitmap and callback across configuration changes instead of
        // recreating the fragment.
        setRetainInstance(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cropImageView = view.findViewById<CropImageView>(R.id.crop_image_view)
        cropImageView.setImageBitmap(bitmap)
    }

    companion object {
        val DEFAULT_VALUE = 0
    }

}
