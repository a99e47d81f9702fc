/*
 * Shows an image full screen with a row of effect thumbnails and previews the chosen effect on the
 * full image. onCreateView renders each config in EffectCodeAsset.effects onto a 100x100 thumbnail
 * for FilterAdapter. When a pick calls applyFilter, FilterTask runs that config over sourceBitmap
 * in the background under the shared GL context and puts the result in previewView. Saving hands
 * whatever previewView shows to listener, and sourceBitmap must be set before the view is created.
 */
package unnamed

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
import org.wysaid.nativePort.CGEImageHandler

class FilterPreviewFragment : BaseDialogFragment(), FilterListener {
    var bitmaps = ArrayList<Bitmap>()
    var listener: SaveListener? = null
    var previewView: ImageView? = null
    /**
     * Nothing here changes this field, so FilterTask always filters the original and effects do
     * not stack.
     */
    var sourceBitmap: Bitmap? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val view =
            inflater.inflate(R.layout.fragment_filter, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_filter_all)
        // One preview per effect, rendered on a 100x100 thumbnail as the editor's effect lists are.
        bitmaps.addAll(FilterCodeAsset.render(ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100), EffectCodeAsset.effects.toTypedArray()))
        recyclerView.adapter =
            FilterAdapter(bitmaps, this, requireContext(), EffectCodeAsset.effects)
        previewView = view.findViewById<ImageView>(R.id.image_view_preview)
        previewView!!.setImageBitmap(sourceBitmap)
        view.findViewById<TextView>(R.id.textViewTitle).text = "BURN"
        view.findViewById<View>(R.id.imageViewSaveFilter)
            .setOnClickListener(SaveFilterClickListener(this))
        view.findViewById<View>(R.id.imageViewCloseFilter)
            .setOnClickListener(CloseFilterClickListener(this))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the list here keeps a recreated view from adding a second set of thumbnails
        // after the first.
        bitmaps.clear()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    /**
     * Called through FilterListener. AsyncTask.execute runs tasks one after another, so quick
     * picks finish in order and the last pick's result stays in the preview.
     */
    override fun applyFilter(config: String) {
        FilterTask().execute(config)
    }

    interface SaveListener {
        fun onFilterSaved(bitmap: Bitmap?)
    }

    inner class FilterTask : AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg configs: String?): Bitmap? {
            val bitmap = sourceBitmap
            val config = configs[0]
            val contextManager = GlContextManager.getInstance()
            // acquire and release enclose all handler work, so the shared GL context is held only
            // for this one render.
            contextManager.acquire()
            val imageHandler = CGEImageHandler()
            imageHandler.initWithBitmap(bitmap)
            imageHandler.setFilterWithConfig(config)
            // An intensity of 1.0 applies the config at full strength.
            imageHandler.setFilterIntensity(1.0f)
            imageHandler.processFilters()
            val resultBitmap = imageHandler.resultBitmap
            // The handler's textures are freed while its context is still current.
            imageHandler.release()
            contextManager.release()
            return resultBitmap
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            // Back on the main thread, the preview shows the result; SaveFilterClickListener later
            // reads the bitmap from this view.
            previewView!!.setImageBitmap(bitmap)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
