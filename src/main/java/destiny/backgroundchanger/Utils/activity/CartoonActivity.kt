/*
 * Lets the user edit a photo whose file path arrives in the "orignalImage" extra, then saves the
 * result for sharing. onCreate starts DecodeImageTask, which reads the file, scales it to at most
 * 1280 pixels on its longer side, turns it upright from its EXIF orientation and hands it to
 * photoEditorView. CartoonProcessTask captures what the editor view renders into cartoonBitmap and
 * then starts SaveImageTask, which writes that bitmap to a file and passes its path on toward
 * ShareActivity. setLoading shows the overlay and blocks touches while this chain runs. onResume
 * moves the banner kept in AdManager into this screen.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.exifinterface.media.ExifInterface

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.View

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.AdManager
import unnamed.AdRequest
import unnamed.AdSize
import unnamed.BackClickListener
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.BitmapCallback
import unnamed.CancelClickListener
import unnamed.CardClickListener
import unnamed.CgeUtils
import unnamed.DiscardClickListener
import unnamed.EmptyAdListener
import unnamed.FilterController
import unnamed.ImageSaver
import unnamed.SeekBarListener
import unnamed.ViewportAdjuster

class CartoonActivity: BaseActivity() {
	var backButton: ImageView? = null
	@JvmField var seekBar: SeekBar? = null
	var cartoonBitmap: Bitmap? = null
	var cardView: CardView? = null
	var loadingLayout: RelativeLayout? = null
	@JvmField var photoEditorView: View? = null
	@JvmField var photoWrapper: RelativeLayout? = null
	@JvmField var photoEditor: FilterController? = null

	/**
	 * Captures the editor view's current rendering on a worker thread and passes it on to be
	 * saved.
	 */
	inner class CartoonProcessTask : AsyncTask<Void?, Void?, Bitmap?>() {

		override fun onPreExecute() {
			setLoading(true)
		}

		override fun doInBackground(vararg voids: Void?): Bitmap? {
			// A one-slot array serves as a holder that the capture callback can fill from another
			// thread.
			val bitmaps = arrayOfNulls<Bitmap?>(1)
			photoEditorView?.captureBitmap(BitmapCallback(bitmaps, this))
			// Poll until the callback has stored the rendered bitmap
			while (bitmaps[0] == null) {
				try {
					Thread.sleep(100L)
				} catch (e: InterruptedException) {
					e.printStackTrace()
				}
			}
			return bitmaps[0]
		}

		override fun onPostExecute(result: Bitmap?) {
			cartoonBitmap = result
			// cartoonBitmap is set first because SaveImageTask reads it in doInBackground.
			SaveImageTask().execute()
		}
	}

	inner class DecodeImageTask : AsyncTask<String, Void?, Bitmap?>() {

		override fun onPreExecute() {
			loadingLayout?.visibility = android.view.View.VISIBLE
		}

		override fun doInBackground(vararg params: String): Bitmap? {
			return try {
				// The same file URI is opened twice, once for the pixels and once for the EXIF
				// stream.
				val uri = Uri.fromFile(File(params[0]))
				var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
				// Example: a 4000x3000 photo gives ratios 3.125 and 2.34375; the larger, 3.125,
				// scales it to 1280x960, while a photo within 1280 on both sides gives a ratio of
				// at most 1 and is kept as decoded.
				val widthRatio = bitmap.width.toFloat() / 1280.0f
				val heightRatio = bitmap.height.toFloat() / 1280.0f
				val ratio = widthRatio.coerceAtLeast(heightRatio)
				if (ratio > 1.0f) {
					bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width / ratio).toInt(), (bitmap.height / ratio).toInt(), false)
				}
				// EXIF orientation tag, 1 being the normal orientation
				val orientation: Int = contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
				val matrix = Matrix()
				val before = bitmap
				// Transpose and transverse combine a rotation with a horizontal mirror; the two
				// flips are mirrors.
				when (orientation) {
					ExifInterface.ORIENTATION_TRANSPOSE -> {
						matrix.setRotate(90f)
						matrix.postScale(-1f, 1f)
					}
					ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
					ExifInterface.ORIENTATION_TRANSVERSE -> {
						matrix.setRotate(-90f)
						matrix.postScale(-1f, 1f)
					}
					ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
					ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
					ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
						matrix.setRotate(180f)
						matrix.postScale(-1f, 1f)
					}
					// Any other value, such as normal or undefined, goes to else and returns the
					// scaled bitmap without copying it.
					ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
					else -> return bitmap
				}
				// If memory runs out, the photo is kept as it is, unrotated.
				val rotated: Bitmap? = try {
					// The matrix is applied while copying; the source is recycled at once since
					// only the copy is returned.
					Bitmap.createBitmap(before, 0, 0, before.width, before.height, matrix, false).also { before.recycle() }
				} catch (e: OutOfMemoryError) {
					e.printStackTrace()
					before
				}
				if (rotated != before) {
					before.recycle()
				}
				rotated
			} catch (e: Exception) {
				e.printStackTrace()
				null
			}
		}

		override fun onPostExecute(bitmap: Bitmap?) {
			// A photo that could not be read leaves nothing to edit: the user is told and the
			// screen closes.
			if (bitmap == null) {
				Toast.makeText(this@CartoonActivity, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
				finish()
				return
			}
			photoEditorView?.setImageSource(bitmap)
			// ViewportAdjuster runs 300 ms later from the view's message queue, after the new
			// image source is set.
			photoEditorView!!.postDelayed(ViewportAdjuster(this@CartoonActivity), 300L)
		}
	}

	inner class SaveImageTask() : AsyncTask<Void?, Void?, String?>() {

		override fun onPreExecute() {
			setLoading(true)
		}

		override fun doInBackground(vararg voids: Void?): String? {
			var path: String? = null
			try {
				// Locale.ENGLISH keeps the yyyyMMdd_HHmmss name in ASCII digits whatever the
				// device locale; an IOException leaves path null.
				path = ImageSaver.saveBitmap(this@CartoonActivity, cartoonBitmap!!, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())).absolutePath
			} catch (e: IOException) {
				e.printStackTrace()
			}
			return path
		}

		override fun onPostExecute(path: String?) {
			// Touches are restored in both outcomes, before the error toast or the hand-off to
			// AdManager.
			setLoading(false)
			if (path == null) {
				Toast.makeText(this@CartoonActivity, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
			} else {
				val intent = Intent(this@CartoonActivity, ShareActivity::class.java)
				intent.putExtra("imagepath", path)
				// The intent carries the saved path under "imagepath" and is handed to AdManager
				// rather than started here.
				AdManager.INSTANCE.showAdThenStartActivity(true, this@CartoonActivity, intent)
			}
		}
	}

	/**
	 * FLAG_NOT_TOUCHABLE makes the window ignore touches along with showing the overlay; a call
	 * with true stays in effect until a call with false, which this class makes only in
	 * SaveImageTask.
	 */
	fun setLoading(loading: Boolean) {
		if (loading) {
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
			loadingLayout?.visibility = android.view.View.VISIBLE
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
			loadingLayout?.visibility = android.view.View.GONE
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_cartoon)
		backButton = findViewById(R.id.img_back)
		seekBar = findViewById(R.id.seekbar_color)
		cardView = findViewById(R.id.card_views)
		loadingLayout = findViewById(R.id.relative_layout_loading)
		photoWrapper = findViewById(R.id.relative_layout_wrapper_photo)
		photoEditorView = findViewById(R.id.photo_editor_view)
		loadingLayout?.visibility = android.view.View.VISIBLE
		photoEditorView?.visibility = android.view.View.INVISIBLE
		val orignalImage: String? = intent.getStringExtra("orignalImage")
		// A missing extra throws here, since the path is asserted non-null.
		DecodeImageTask().execute(orignalImage!!)
		backButton?.setOnClickListener(BackClickListener(this))
		val builder: FilterController.Builder = FilterController.Builder(this, photoEditorView!!).enabled(true)
		photoEditor = builder.build()
		seekBar?.setOnSeekBarChangeListener(SeekBarListener(this))
		cardView?.setOnClickListener(CardClickListener(this))
	}

	override fun onResume() {
		super.onResume()
		val adContainer: RelativeLayout = findViewById(R.id.relative_bottom)
		// The banner is shared through AdManager, so it is created and loaded only once.
		if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
			AdManager.bannerAdView = BannerAdView(this)
			val adRequest: AdRequest = CgeUtils.buildAdRequest(AdManager.bannerAdView!!, AdManager.bannerAdId)
			val metrics: DisplayMetrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
			// Adaptive width is given in dp: for example 1080 pixels at density 3.0 gives 360.
			AdManager.bannerAdView?.setAdSize(AdSize.getAdaptiveSize(this@CartoonActivity, (metrics.widthPixels / metrics.density).toInt()))
			adContainer.addView(AdManager.bannerAdView)
			AdManager.bannerAdView?.loadAd(adRequest)
			AdManager.bannerAdView?.setAdListener(EmptyAdListener())
		} else if (AdManager.bannerAdView != null) {
			// A view can have only one parent, so the shared banner leaves its previous container
			// before addView, which would otherwise throw.
			if (AdManager.bannerAdView?.parent != null) {
				(AdManager.bannerAdView!!.parent as ViewGroup).removeView(AdManager.bannerAdView)
			}
			adContainer.addView(AdManager.bannerAdView)
		}
	}

	/**
	 * super is not called, so back does not close the screen by itself; what happens next is left
	 * to the dialog's Cancel and Discard listeners.
	 */
	override fun onBackPressed() {
		val dialog: Dialog = Dialog(this, R.style.UploadDialog)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.setContentView(R.layout.dialog_exit)
		dialog.setCancelable(true)
		dialog.show()
		val textViewCancel: TextView = dialog.findViewById<TextView>(R.id.textViewCancel)
		val textViewDiscard: TextView = dialog.findViewById<TextView>(R.id.textViewDiscard)
		textViewCancel.setOnClickListener(CancelClickListener(dialog))
		textViewDiscard.setOnClickListener(DiscardClickListener(dialog, this))
	}

	companion object {
		const val DEFAULT_FLAG: Int = 0
	}
}
