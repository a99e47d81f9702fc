/*
 * Runs a filter over a collage element's bitmap on a worker thread, then sets the filtered bitmap
 * as the background of the activity's backgroundLayout on the main thread.
 */
package destiny.backgroundchanger.Utils.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask

import unnamed.CgeUtils
import unnamed.CollageElement
import unnamed.GlContextManager

class BlurTask(val item: CollageElement, val activity: CollageActivity): AsyncTask<Void?, Void?, Bitmap>() {

	override fun doInBackground(vararg params: Void?): Bitmap {
		// The element's drawable must be a BitmapDrawable, or this cast throws.
		val bitmap = (item.drawable as BitmapDrawable).bitmap
		val glHandler = GlContextManager.getInstance()
		val imageHandler = CgeUtils.createHandler(glHandler, bitmap)
		return CgeUtils.applyFormattedFilter("@blur lerp {0}", arrayOf<kotlin.Any?>("" + 0.5f), imageHandler, glHandler, "resultBitmap")!!
	}

	override fun onPostExecute(result: Bitmap) {
		activity.backgroundLayout!!.background = BitmapDrawable(activity.resources, result)
	}
}
