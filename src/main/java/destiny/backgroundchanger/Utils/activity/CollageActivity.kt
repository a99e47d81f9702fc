/*
 * Builds a grid with one CollageElement per path in the "orignalImage" extra, highlights one
 * through select and runs BlurTask on it. instance points at the running activity so that a
 * BlurWorker can reach it later: the worker decodes a photo off the main thread, swaps it into the
 * selected element and runs BlurTask again. Save draws backgroundLayout into a bitmap, and
 * SaveImageTask writes it in the background, then opens the share screen through AdManager.
 */
package destiny.backgroundchanger.Utils.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.Toast
import destiny.backgroundchanger.R
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.CollageElement
import unnamed.ImageSaver

/**
 * The collage: the gallery's photos (up to 9) in a grid over a blurred copy of one of them. Replace sends the
 * user to the gallery, which hands the new photo to the running collage through BlurWorker; it takes the
 * place of the tapped photo (the first until one is tapped) and becomes the blurred background.
 */
class CollageActivity : BaseActivity() {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older collage destroyed after a newer one started leaves the newer reference in place.
     */
    companion object {
        var instance: CollageActivity? = null
    }

    var backgroundLayout: FrameLayout? = null
    lateinit var grid: GridLayout
    lateinit var selected: CollageElement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collage)
        instance = this
        backgroundLayout = findViewById(R.id.background_layout)
        grid = findViewById(R.id.collage_grid)
        val paths = intent.getStringArrayListExtra("orignalImage")!!
        // Columns by photo count: 1 photo gives 1 column, 2 to 4 give 2, and 5 or more give 3, so
        // 6 photos make two rows of 3.
        grid.columnCount = if (paths.size > 4) 3 else if (paths.size > 1) 2 else 1
        for (path in paths) {
            val element = CollageElement(this)
            element.setImageBitmap(decode(path))
            element.setOnClickListener { select(element) }
            // A weight of 1 both ways, with the width and height set to 0, makes the grid share
            // its space evenly among the cells.
            val size = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            grid.addView(element, GridLayout.LayoutParams(size, size).apply { width = 0; height = 0 })
        }
        // Needs at least one path: with an empty list getChildAt(0) returns null and the cast
        // throws.
        select(grid.getChildAt(0) as CollageElement)
        BlurTask(selected, this).execute()
        findViewById<View>(R.id.text_replace).setOnClickListener {
            startActivity(Intent().setClassName(this, "destiny.backgroundchanger.Utils.activity.ImageGalleryActivity")
                .putExtra("act", "collage_replace"))
        }
        // Captures the layout at its on-screen size; it must already be laid out, since a width or
        // height of 0 makes createBitmap throw.
        findViewById<View>(R.id.text_save).setOnClickListener {
            val layout = backgroundLayout!!
            val collage = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            layout.draw(Canvas(collage))
            SaveImageTask(collage).execute()
        }
    }

    fun select(element: CollageElement) {
        // The first select runs before selected is set, so the old highlight is cleared only when
        // one exists.
        if (::selected.isInitialized) selected.setBackgroundColor(Color.TRANSPARENT)
        selected = element
        element.setBackgroundColor(getColor(R.color.collage_selected))
    }

    /** Decodes a photo, halving it until its longer side is within about 1024 px. */
    fun decode(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Doubles the sample while halving once more would still leave at least 1024 px: a 4000 px
        // side passes at 2000, stops at 1000, and decodes with sample 2 to 2000 px.
        while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= 1024) sample *= 2
        options.inSampleSize = sample
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /** Puts the photo at the path in place of the selected one and blurs it into the background. */
    inner class BlurWorker : AsyncTask<String, Void?, Bitmap?>() {
        override fun doInBackground(vararg paths: String): Bitmap? = decode(paths[0])

        override fun onPostExecute(bitmap: Bitmap?) {
            // Runs on the main thread, so the selected view can be changed here.
            selected.setImageBitmap(bitmap)
            BlurTask(selected, this@CollageActivity).execute()
        }
    }

    inner class SaveImageTask(val collage: Bitmap) : AsyncTask<Void?, Void?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? = try {
            // Named by the current time to the second; an IOException becomes null so that
            // onPostExecute can report the failure.
            ImageSaver.saveBitmap(this@CollageActivity, collage,
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())).absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        override fun onPostExecute(path: String?) {
            if (path == null) {
                Toast.makeText(this@CollageActivity, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(this@CollageActivity, ShareActivity::class.java).putExtra("imagepath", path)
                AdManager.INSTANCE.showAdThenStartActivity(true, this@CollageActivity, intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance == this) instance = null
    }
}
