/*
 * Shows a full-screen dialog for choosing a divide effect. When the view is built, a 100x100 crop
 * of sourceBitmap is rendered once per entry of EffectCodeAsset.DIVIDE_EFFECTS. Those thumbnails
 * and the effect names go to a FilterAdapter, with this fragment as DivideFilterListener.
 * applyFilter starts a DivideFilterTask, which runs the chosen config over the full sourceBitmap
 * on a background thread under the shared GL context and then shows the result in previewView.
 * sourceBitmap has to be assigned before the dialog is created, because both the thumbnails and
 * every task read it.
 */
package unnamed

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import destiny.backgroundchanger.R

import java.util.Arrays

import org.wysaid.nativePort.CGEImageHandler

class DivideFilterFragment : BaseDialogFragment(), DivideFilterListener {

    var sourceBitmap: Bitmap? = null
    var previewView: ImageView? = null
    var listener: FilterCallback? = null
    var bitmaps = ArrayList<Bitmap>()
    /**
     * Each task starts again from the unfiltered sourceBitmap, so effects never stack: choosing A
     * and then B previews B alone.
     */
    override fun applyFilter(filter: String) {
        DivideFilterTask().execute(filter)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Gets the Window in which the Dialog is embedded.

        val window: Window? = currentDialog!!.window

        // Sets an animation while loading Dialog.

        window!!.attributes.windowAnimations = R.style.DialogAnimation

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {




        // Both window calls must come before the inflated view becomes the dialog's content,
        // because requestFeature has no effect after that.
        currentDialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        currentDialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val view = inflater.inflate(R.layout.fragment_filter, container, false)
        // One preview per effect, rendered on a 100x100 thumbnail as the editor's effect lists are.
        bitmaps.addAll(FilterCodeAsset.render(ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100), EffectCodeAsset.DIVIDE_EFFECTS))
        // The spread operator copies DIVIDE_EFFECTS into the varargs array, so the adapter gets a
        // fixed-size list over that copy, holding the same effects that were rendered above.
        view.findViewById<RecyclerView>(R.id.recycler_view_filter_all).adapter  = FilterAdapter(bitmaps,this, requireContext(),Arrays.asList(*EffectCodeAsset.DIVIDE_EFFECTS))

        previewView = view.findViewById<ImageView>(R.id.image_view_preview)
        previewView!!.setImageBitmap(sourceBitmap)
        view.findViewById<TextView>(R.id.textViewTitle).text = "DIVIDE"
        view.findViewById<View>(R.id.imageViewSaveFilter).setOnClickListener(DivideSaveClickListener(this))
        view.findViewById<View>(R.id.imageViewCloseFilter).setOnClickListener(DivideCloseClickListener(this))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // bitmaps outlives the view and onCreateView only appends to it, so this clear keeps a
        // rebuilt view from showing each thumbnail twice.
        bitmaps.clear()


    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = currentDialog
        if (dialog != null) {
            // The size and background are set here rather than in onCreateView, and only when a
            // dialog is present.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    // Nothing to set up once the view exists.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }


    inner class DivideFilterTask : AsyncTask<String, Void, Bitmap>() {
        override fun doInBackground(vararg params: String): Bitmap {
            val source = sourceBitmap
            val filter = params[0]

            // The context is taken before the handler is created and given back only after the
            // handler is released; the filter always runs at intensity 1.0.
            val glContext = GlContextManager.getInstance()
            glContext.acquire()
            val imageHandler = CGEImageHandler()
            imageHandler.initWithBitmap(source)
            imageHandler.setFilterWithConfig(filter)
            imageHandler.setFilterIntensity(1.0f)
            imageHandler.processFilters()
            val result = imageHandler.resultBitmap
            // The handler's textures are freed while its context is still current.
            imageHandler.release()
            glContext.release()
            return result
        }

        override fun onPostExecute(result: Bitmap) {

            // Only previewView is updated, on the main thread; sourceBitmap is left as it was.
            previewView!!.setImageBitmap(result)

        }
    }
    interface FilterCallback {
        fun onBitmapReady(bitmap: Bitmap)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
