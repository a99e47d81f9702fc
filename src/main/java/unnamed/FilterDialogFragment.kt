/*
 * Shows a full-screen dialog with the source photo, a list of filter previews and a save button,
 * and applies the tapped filter to the full-size photo off the main thread. onCreateView renders
 * one preview per filter from a 100x100 thumbnail and passes them to FilterAdapter, which calls
 * back into applyFilter. Each call runs a FilterTask that holds the shared GL context from
 * GlContextManager while CGEImageHandler processes the photo, then shows the result in the
 * preview. Save hands whatever the preview shows to the callback and dismisses the dialog.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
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

class FilterDialogFragment : BaseDialogFragment(), FilterListener {
    /**
     * Must be set before onCreateView, since it feeds the thumbnail, the first preview and every
     * FilterTask.
     */
    var sourceBitmap: Bitmap? = null
    private var previewView: ImageView? = null
    /**
     * Must be set before save is tapped, because the click handler dereferences it with !!.
     */
    var callback: BitmapCallback? = null
    /**
     * Filled once in onCreateView, shared with FilterAdapter, and emptied in onDestroy.
     */
    private val previewBitmaps = ArrayList<Bitmap>()

    interface BitmapCallback {
        fun onBitmapReady(bitmap: Bitmap)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to run before the dialog window gets its content, so it is called
        // here and not in onStart.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val view = layoutInflater.inflate(R.layout.fragment_filter, container, false)

        // --- Setup RecyclerView ---
        // One preview per filter, rendered on a 100x100 thumbnail as the editor's filter lists are.
        previewBitmaps.addAll(FilterCodeAsset.allFilters(ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100)))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_filter_all)
        recyclerView.adapter = FilterAdapter(previewBitmaps, this, requireContext(),
            FilterCodeAsset.kinds.asList()
        )

        // --- Setup Preview ---
        previewView = view.findViewById(R.id.image_view_preview)
        previewView!!.setImageBitmap(sourceBitmap)

        // --- Setup Header ---
        val title = view.findViewById<TextView>(R.id.textViewTitle)
        title.text = "FILTER"

        val saveBtn = view.findViewById<View>(R.id.imageViewSaveFilter)
        // Hands the picture shown (the photo or its last filter) to the callback, as FilterPreviewFragment's save does.
        saveBtn.setOnClickListener {
            // The preview only ever receives bitmaps through setImageBitmap, so its drawable is a
            // BitmapDrawable.
            callback!!.onBitmapReady((previewView!!.drawable as BitmapDrawable).bitmap)
            dismissInternal(false, false)
        }

        val closeBtn = view.findViewById<View>(R.id.imageViewCloseFilter)
        closeBtn.setOnClickListener(CloseFilterClickListener(this))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        previewBitmaps.clear()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each time the dialog is shown its window is set to fill the
        // screen on a black background.
        dialog?.let { d ->
            d.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            d.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    private inner class FilterTask : AsyncTask<String, Void, Bitmap>() {
        override fun doInBackground(vararg configs: String): Bitmap {
            // Every filter starts from the original photo and not from the current preview, so
            // filters do not stack.
            val startBitmap = sourceBitmap
            val filterConfig: String? = configs[0]
            val glContextManager = GlContextManager.getInstance()
            // The context is held from before the handler is built until after it is released.
            glContextManager.acquire()

            val result = CGEImageHandler().run {
                initWithBitmap(startBitmap)
                setFilterWithConfig(filterConfig)
                // 1.0 applies the filter at full strength.
                setFilterIntensity(1.0f)
                processFilters()
                // The handler's textures are freed while the context is still held.
                resultBitmap.also { release() }
            }

            glContextManager.release()
            return result
        }

        override fun onPostExecute(bitmap: Bitmap) {
            // This runs on the main thread and replaces whatever bitmap the preview showed.
            previewView!!.setImageBitmap(bitmap)
        }
    }

    /**
     * Called from the adapter through FilterListener; each tap starts a new task, and a slower
     * earlier task can overwrite a newer preview.
     */
    override fun applyFilter(filter: String?) {
        FilterTask().execute(filter)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
