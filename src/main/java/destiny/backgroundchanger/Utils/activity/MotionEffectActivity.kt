/*
 * Lets the user lay fading, offset copies of a picture over a loaded photo to suggest motion, then
 * save the result and share it. onCreate starts LoadImageTask, which decodes, downsizes and
 * orients the photo, stores it in sourceBitmap and starts body segmentation, whose result goes to
 * MotionSegmentationSuccessListener. CropMaskTask fits maskBitmap to the photo, cuts the person
 * out with it, writes both as PNGs and hands them to an OnTaskCompleted callback. Each touch then
 * redraws the effect into resultBitmap through drawMotionFrame, and SaveImageTask writes that
 * bitmap out. loadingLayout must be set before any task runs, and sourceBitmap and overlayBitmap
 * must be set before effectEnabled is turned on.
 */
package destiny.backgroundchanger.Utils.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

import destiny.backgroundchanger.R
import it.sephiroth.android.library.imagezoom.ImageViewTouch

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.AdManager
import unnamed.AdSize
import unnamed.MotionBackClickListener
import unnamed.BannerAdView
import unnamed.BaseActivity
import unnamed.MotionCancelClickListener
import unnamed.MotionCardClickListener
import unnamed.CgeUtils
import unnamed.MotionDiscardClickListener
import unnamed.EmptyAdListener
import androidx.exifinterface.media.ExifInterface
import unnamed.MotionFailureListener
import unnamed.ImageSaver
import unnamed.MaskOffset
import unnamed.OnTaskCompleted
import unnamed.MotionSegmentationSuccessListener

class  MotionEffectActivity : BaseActivity() {

    /**
     * Copied into angleRadians at the start of every draw and passed straight to cos and sin, so
     * it is in radians, unlike angleDegrees.
     */
    var currentAngle = 0.0
    var previewBitmap: Bitmap? = null
    var angleSeekBar: SeekBar? = null
    var centerX = 0
    var centerY = 0
    var opacitySeekBar: SeekBar? = null
    var hintText: TextView? = null
    var angleText: TextView? = null
    var opacityText: TextView? = null
    var motionImageView: ImageViewTouch? = null
    var tempBitmap: Bitmap? = null
    var maskBitmap: Bitmap? = null
    var angleDegrees = 30.0
    var selectedIndex = -1

     /**
      * Starts as 30 degrees in radians, about 0.5236. The first drawMotionFrame call replaces it
      * with currentAngle.
      */
     var angleRadians = Math.toRadians(angleDegrees)
    /**
     * Property initialisers run in declaration order, so centerX is still 0 here and offsetX
     * starts at 0f. Later changes to centerX do not reach it.
     */
    var offsetX = centerX.toFloat()
    var offsetY = centerY.toFloat()

    var previewView: ImageView? = null
    val rotationMatrix = Matrix()
     var transformMatrix: Matrix? = null

     var  endPoint = PointF()
    var startPoint = PointF()


     /**
      * Rebuilds the whole frame from the untouched source on every call, so earlier trails never
      * pile up. The trail copies use a faded overlay. The unfaded overlayBitmap is drawn last at
      * (centerX, centerY), so it covers the trails. The touch coordinates do not move the drawing;
      * they are only added to the offsetX and offsetY fields. The loop below declares locals with
      * the same names that shadow those fields.
      */
     fun drawMotionFrame(touchX: Float, touchY: Float) {
        angleRadians = currentAngle

        if (effectEnabled) {
            // Create a base bitmap (source image)
            val baseBitmap = sourceBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
            val baseCanvas = Canvas(baseBitmap)

            // Create overlay bitmap with transparency
            val overlay = overlayBitmap!!
            val preparedOverlay =
                Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
            val alphaPaint = Paint()
            // Paint alpha runs from 0 to 255. The default of 200 gives the trail copies about 78%
            // opacity.
            alphaPaint.alpha = alpha
            // The faded overlay is made once per frame and reused for every trail copy.
            Canvas(preparedOverlay).drawBitmap(overlay, 0f, 0f, alphaPaint)

            // Add motion blur effect at correct position
            val dx = Math.cos(angleRadians)
            val dy = Math.sin(angleRadians)

            if (copyCount > 0) {
                // 180 / copyCount is integer division, done before the density multiply. With 3
                // copies on a density 2.0 screen, that is 60 * 2 = 120 px between copies. With
                // copyCount above 180 the spacing becomes 0, so all copies stack on the centre.
                val relativeSpacing = (180 / copyCount * Resources.getSystem().displayMetrics.density).toInt()

                // First draw the trailing blur copies
                for (j in copyCount  downTo 1) {
                    val offsetX = dx * (relativeSpacing * j) + centerX
                    // Y is subtracted because screen y grows downward, so a positive angle sends
                    // the trail up. At angle 0 with 120 px spacing, copy 3 lands at (centerX +
                    // 360, centerY).
                    val offsetY = centerY - dy * (relativeSpacing * j)
                    baseCanvas.drawBitmap(preparedOverlay, offsetX.toInt().toFloat(), offsetY.toInt().toFloat(), null)
                }
            }


            // Then draw the main overlay at center position
            baseCanvas.drawBitmap(overlayBitmap!!,  centerX.toFloat(),
                centerY.toFloat(), null)

            // Update the result bitmap and preview
            resultBitmap = baseBitmap
            // A new bitmap is made on every touch event. The old resultBitmap is just dropped, not
            // recycled.
            previewView!!.setImageBitmap(resultBitmap)
        }

        // Update position for next draw
        offsetX += touchX
        // These sums grow even while effectEnabled is false.
        offsetY += touchY
    }


    /**
     * Every touch action (down, move and up) redraws the whole frame. Returning true marks the
     * event as handled. The Activity only sees touches that no view has consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        drawMotionFrame(event.x, event.y)
        return true
    }

    /**
     * super is not called, so pressing back only opens the exit dialog. Whether the screen closes
     * is left to the dialog's listeners.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this@MotionEffectActivity, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.setCancelable(true)
        dialog.show()
        val textViewCancel = dialog.findViewById<TextView>(R.id.textViewCancel)
        val textViewDiscard = dialog.findViewById<TextView>(R.id.textViewDiscard)
        textViewCancel.setOnClickListener(MotionCancelClickListener(dialog))
        textViewDiscard.setOnClickListener(MotionDiscardClickListener(dialog, this))
    }

    override fun onResume() {
        super.onResume()
        val relativeLayout = findViewById<RelativeLayout>(R.id.relative_bottom)
        // The banner view is shared through AdManager and built only once. Later activities reuse
        // it by moving it under this layout.
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            // The new banner is stored in AdManager before it is added here, so the next resume
            // takes the reuse branch below.
            AdManager.bannerAdView = BannerAdView(this)
            val adRequest = CgeUtils.buildAdRequest(AdManager.bannerAdView!!, AdManager.bannerAdId)
            // Banner sized to the screen width in dp
            val metrics: DisplayMetrics = CgeUtils.getDisplayMetrics(
                this.getWindowManager().getDefaultDisplay()
            )
            // The width is in dp. For example, 1080 px at density 2.625 gives 411 dp.
            val adSize = AdSize.getAdaptiveSize(
                this,
                (metrics.widthPixels / metrics.density).toInt()
            )
            AdManager.bannerAdView!!.setAdSize(adSize)
            relativeLayout.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(adRequest)
            AdManager.bannerAdView!!.setAdListener(EmptyAdListener())
        } else if (AdManager.bannerAdView != null) {
            // A view can have only one parent, and addView throws if the banner is still attached
            // to an earlier screen's layout.
            if (AdManager.bannerAdView!!.parent != null) {
                (AdManager.bannerAdView!!.parent as ViewGroup).removeView(AdManager.bannerAdView)
            }
           relativeLayout.addView(AdManager.bannerAdView)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.motion_effect_layout)
        // The extra key is read exactly as spelled. A missing path makes the load fail in the
        // background and closes the screen.
        val filePath = intent.getStringExtra("orignalImage")
        // This must be set before execute: execute calls onPreExecute right away on this thread,
        // and that calls setLoadingVisible, which dereferences loadingLayout.
        loadingLayout = findViewById<LinearLayout>(R.id.relative_layout_loading)
        LoadImageTask().execute(filePath)
        findViewById<View>(R.id.card_views).setOnClickListener(MotionCardClickListener(this))
        findViewById<View>(R.id.img_back).setOnClickListener(MotionBackClickListener(this))
    }

      var sizeSeekBar: SeekBar? = null
      /**
       * Number of faded trail copies drawn behind the overlay. Zero skips the trail entirely.
       */
      var copyCount = 3
    /**
     * Opacity of the trail copies, from 0 to 255.
     */
    var alpha = 200

    /**
     * While false, touches only update the offsets and nothing is drawn.
     */
    var effectEnabled = false
    var lastSelectedOverlay: View? = null
      /**
       * The picture that gets trailed. It must be non-null once effectEnabled is true.
       */
      var overlayBitmap: Bitmap? = null
      /**
       * Filled by drawMotionFrame. SaveImageTask needs it to be non-null.
       */
      var resultBitmap: Bitmap? = null
    var transformMatrix1: Matrix? = null
    val startPoint1 = PointF()

      var loadingLayout: LinearLayout? = null
      /**
       * Set only after a successful load. CropMaskTask treats null as a failure.
       */
      var sourceBitmap:Bitmap? = null

    var pendingMode = 0

    /**
     * Loads the photo given by path off the main thread, caps its longer side at 1280 px, applies
     * the EXIF orientation and then starts segmentation. The loading overlay is shown first; on
     * failure the screen closes.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LoadImageTask : AsyncTask<String?, Void?, Bitmap?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        /**
         * Any exception while reading, scaling or rotating leaves the result null. A null path
         * fails too, because File rejects it.
         */
        override fun doInBackground(vararg paths: String?): Bitmap? {
            var bmp: Bitmap? = null
            try {
                val uri = Uri.fromFile(File(paths[0]))
                val loadedBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                val w = loadedBitmap.width.toFloat()
                val h = loadedBitmap.height.toFloat()
                // Downscale so that the longer side is at most 1280 px
                val scaleRatio: Float = Math.max(w / 1280.0f, h / 1280.0f)
                // For example, a 4000x3000 photo gives a ratio of max(3.125, 2.34) = 3.125 and
                // becomes 1280x960. Photos already within 1280 px are kept as they are.
                val scaledBitmap = if (scaleRatio > 1.0f) {
                    val width = (w / scaleRatio).toInt()
                    val height = (h / scaleRatio).toInt()
                    // filter is false, so the downscale samples nearest pixels instead of
                    // smoothing them.
                    Bitmap.createScaledBitmap(loadedBitmap, width, height, false)
                } else {
                    loadedBitmap
                }
                // The orientation is read from a second stream on the same file, because the
                // decoded bitmap carries no EXIF data.
                val orientation = contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                val matrix = Matrix()
                var hasTransform = true
                // EXIF orientation values
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                    // Turning by -90 degrees is the same as turning by 270.
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                    // Transpose, transverse and the vertical flip rotate first and
                    // then mirror horizontally, because postScale applies after the rotation.
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(-90f)
                        matrix.postScale(-1f, 1f)
                    }
                    else -> hasTransform = false
                }
                var rotatedBitmap: Bitmap? = scaledBitmap
                if (hasTransform) {
                    try {
                        // The full scaled bitmap goes through the matrix. For the 90 and 270
                        // cases, width and height swap, so 1280x960 becomes 960x1280.
                        rotatedBitmap = Bitmap.createBitmap(
                            scaledBitmap,
                            0,
                            0,
                            scaledBitmap.width,
                            scaledBitmap.height,
                            matrix,
                            false
                        )
                        scaledBitmap.recycle()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        // When rotation runs out of memory, the photo is kept unrotated. Any
                        // exception leaves bmp null.
                        rotatedBitmap = scaledBitmap
                    }
                }
                if (rotatedBitmap != scaledBitmap) {
                    scaledBitmap.recycle()
                }
                bmp = rotatedBitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bmp
        }

        override fun onPostExecute(bmp: Bitmap?) {
            // A photo that could not be read leaves nothing to work on: the user is told and the
            // screen closes.
            if (bmp == null) {
                Toast.makeText(this@MotionEffectActivity, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
                finish()
                return
            }
            sourceBitmap = bmp
            // Body segmentation with exact set to true, run on the oriented photo that was just
            // stored in sourceBitmap.
            val setting: MLImageSegmentationSetting =
                MLImageSegmentationSetting.Factory().setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                    .setExact(true).create()
            val detector: MLImageSegmentationAnalyzer =
                MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
            val frame = MLFrame.Creator().setBitmap(bmp).create()
            // The analysis is asynchronous. Its result arrives later through the listeners below,
            // not in this method.
            val task = detector.asyncAnalyseFrame(frame)
            task.addOnSuccessListener(MotionSegmentationSuccessListener(this@MotionEffectActivity))
            task.addOnFailureListener(MotionFailureListener)
        }
    }

    /**
     * Runs in the background. It fits the activity's maskBitmap to sourceBitmap, uses it to cut
     * the subject out of the photo, writes both to private PNG files and then reports the cutout,
     * the mask and the offsets to onTaskCompleted.
     */
    @SuppressLint("StaticFieldLeak")
     inner class CropMaskTask(
        var onTaskCompleted: OnTaskCompleted,
        var activity: Activity
    ) :
        AsyncTask<Void?, Void?, Void?>() {
         var croppedBitmap: Bitmap? = null
         var maskBitmap: Bitmap? = null
         var offsetX:Int = 0
         var offsetY :Int = 0
         /**
          * If there is no source, croppedBitmap stays null, the mask and offsets stay as they were
          * read, and the old cutout file is deleted.
          */
         override fun doInBackground(vararg params: Void?): Void? {
            val source = sourceBitmap
            croppedBitmap = source
            offsetX = MaskOffset.x
            offsetY = MaskOffset.y
            maskBitmap = this@MotionEffectActivity.maskBitmap
            if (source != null) {
                val cropWidth = source.width
                val cropHeight = source.height
                // The mask is centred in a 513 px square; cut out the part matching the source aspect
                val scale =
                    513.0f / Math.max(source.width, source.height)
                // For a 1280x960 source, scale = 513 / 1280. That gives a 513x385 window, taken
                // from the mask at ((maskWidth - 513) / 2, (maskHeight - 385) / 2).
                val scaledMaskWidth: Int = Math.round(cropWidth * scale)
                val scaledMaskHeight: Int = Math.round(scale * cropHeight)
                val mask = this@MotionEffectActivity.maskBitmap
                maskBitmap = mask
                if (mask != null) {
                    // This cut needs the mask to be at least as large as the window in both
                    // dimensions.
                    var croppedMask: Bitmap? = Bitmap.createBitmap(
                        mask, (mask.width - scaledMaskWidth) / 2,
                        (maskBitmap!!.height - scaledMaskHeight) / 2,
                        scaledMaskWidth, scaledMaskHeight
                    )
                    maskBitmap = croppedMask
                    // Bring the cropped mask to the source size
                    if (croppedMask != null && cropWidth > 0 && cropHeight > 0) {
                        val maskWidth = croppedMask.width
                        val maskHeight = croppedMask.height
                        // There are four cases. If the mask is larger in both dimensions, it is
                        // scaled to cover the source and then centre-cropped. If it is larger in
                        // only one, that dimension is centre-cropped and the other keeps the
                        // mask's size. If it is no larger in either, it is stretched to the source
                        // size.
                        if (maskWidth > cropWidth) {
                            if (maskHeight > cropHeight) {
                                val widthRatio = cropWidth.toFloat() / maskWidth
                                val heightRatio = cropHeight.toFloat() / maskHeight
                                // The larger ratio is used so that the scaled mask still covers
                                // the source in both dimensions. The extra is then trimmed from
                                // the middle of the longer dimension.
                                if (widthRatio > heightRatio) {
                                    val matrix = Matrix()
                                    matrix.postScale(widthRatio, widthRatio)
                                    val scaled = Bitmap.createBitmap(
                                        croppedMask, 0, 0, maskWidth, maskHeight, matrix, true
                                    )
                                    if (scaled != null) {
                                        croppedMask = Bitmap.createBitmap(
                                            scaled, 0, (scaled.height - cropHeight) / 2,
                                            cropWidth, cropHeight
                                        )
                                    }
                                } else {
                                    val matrix = Matrix()
                                    matrix.postScale(heightRatio, heightRatio)
                                    val scaled = Bitmap.createBitmap(
                                        croppedMask, 0, 0, maskWidth, maskHeight, matrix, true
                                    )
                                    if (scaled != null) {
                                        croppedMask = Bitmap.createBitmap(
                                            scaled, (scaled.width - cropWidth) / 2, 0,
                                            cropWidth, cropHeight
                                        )
                                    }
                                }
                            } else {
                                // Only the width is trimmed, so the result is cropWidth wide but
                                // keeps the mask's own, smaller height.
                                croppedMask = Bitmap.createBitmap(
                                    croppedMask, (croppedMask.width - cropWidth) / 2, 0,
                                    cropWidth, maskHeight
                                )
                            }
                        } else if (maskHeight <= cropHeight) {
                            // This is the usual case for a 1280x960 source: the 513x385 window is
                            // stretched with anti-aliasing to exactly 1280x960.
                            val scaled = Bitmap.createBitmap(cropWidth, cropHeight, croppedMask.config)
                            Canvas(scaled).drawBitmap(
                                croppedMask,
                                Rect(0, 0, croppedMask.width, croppedMask.height),
                                Rect(0, 0, cropWidth, cropHeight),
                                Paint(Paint.ANTI_ALIAS_FLAG)
                            )
                            croppedMask = scaled
                        } else {
                            // Only the height is trimmed, so the width stays at the mask's own,
                            // smaller width.
                            croppedMask = Bitmap.createBitmap(
                                croppedMask, 0, (croppedMask.height - cropHeight) / 2,
                                maskWidth, cropHeight
                            )
                        }
                    }
                    maskBitmap = croppedMask
                    // The offsets are 0 when the mask matches the source and negative when it is
                    // smaller; a 513-wide mask on a 1280-wide source gives -383. They are also
                    // stored in the shared MaskOffset.
                    offsetX = (maskBitmap!!.width - cropWidth) / 2
                    offsetY = (maskBitmap!!.height - cropHeight) / 2
                    MaskOffset.x = offsetX
                    MaskOffset.y = offsetY
                    if (maskBitmap == null) {
                        val tempMask =
                            File(activity.filesDir.absolutePath + "/temp_croped_mask_bitmap.png")
                        if (tempMask.exists()) {
                            tempMask.delete()
                        }
                    }
                    if (maskBitmap != null) {
                        try {
                            // Written to app-private storage at full PNG quality. The stream is
                            // closed even if compress fails.
                            val output =
                                activity.openFileOutput("temp_croped_mask_bitmap.png", Context.MODE_PRIVATE)
                            try {
                                maskBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                            } finally {
                                try {
                                    output.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (ignored: FileNotFoundException) {
                        }
                    }
                    val finalMask = maskBitmap
                    if (finalMask != null) {
                        val width = source.width
                        val height = source.height
                        if (width > 0 && height > 0) {
                            croppedBitmap = Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(croppedBitmap!!)
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                            // DST_IN keeps the photo's pixels only where the mask has alpha and
                            // scales them by it. Transparent parts of the mask erase the photo,
                            // which leaves just the segmented subject.
                            paint.xfermode =
                                PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                            canvas.drawBitmap(
                                source,
                                0f,
                                0f,
                                null
                            )
                            // The mask is drawn at the origin. The offsets worked out above do not
                            // shift it.
                            canvas.drawBitmap(finalMask, 0f, 0f, paint)
                            paint.xfermode = null
                        } else {
                            croppedBitmap = null
                        }
                    } else {
                        croppedBitmap = null
                    }
                } else {
                    croppedBitmap = null
                }
            }
            // Deleting the old file stops a cutout from an earlier run from being read as this
            // run's result.
            if (croppedBitmap == null) {
                val cropFile = File(activity.filesDir.absolutePath + "/temp_croped_bitmap.png")
                if (cropFile.exists()) {
                    cropFile.delete()
                }
            }
            if (croppedBitmap != null) {
                try {
                    val output =
                        activity.openFileOutput("temp_croped_bitmap.png", Context.MODE_PRIVATE)
                    try {
                        croppedBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                    } finally {
                        try {
                            output.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (ignored: FileNotFoundException) {
                }
            }
            return null
        }



        /**
         * Runs on the main thread, so the callback can touch views. Every value it gets may be
         * null.
         */
        override fun onPostExecute(aVoid: Void?) {
            onTaskCompleted.onComplete(
                croppedBitmap,
                maskBitmap,
                offsetX,
                offsetY
            )
        }
    }

    /**
     * Writes resultBitmap to a file named from the current time, then opens ShareActivity with the
     * saved path. Input is blocked while it runs.
     */
    inner class SaveImageTask : AsyncTask<Void?, Void?, String?>() {
        override fun onPreExecute() {
            setLoadingVisible(true)
        }

        override fun doInBackground(vararg params: Void?): String? {
            var filePath: String?
            try {
                // The name follows the pattern year, month, day, underscore, hours, minutes,
                // seconds. Locale.ENGLISH keeps the digits ASCII on any device locale. Only an
                // IOException is caught here, so resultBitmap must already be set.
                val saveFile = ImageSaver.saveBitmap(
                    this@MotionEffectActivity,
                    resultBitmap!!,
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                        Date()
                    )
                )
                filePath = saveFile.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
                filePath = null
            }
            return filePath
        }

        /**
         * The loading overlay is hidden in both outcomes. On failure the user stays on this
         * screen.
         */
        override fun onPostExecute(path: String?) {
            setLoadingVisible(false)
            if (path == null) {
                Toast.makeText(this@MotionEffectActivity, "Oop! Something went wrong", Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(this@MotionEffectActivity, ShareActivity::class.java)
                intent.putExtra("imagepath", path)
                startActivity(intent)
            }
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the whole window from receiving touches, so nothing can be tapped
     * while a task runs. The flag must be cleared with false afterwards, or the screen stays
     * frozen.
     */
    fun  setLoadingVisible(visible :Boolean) {
        if (visible) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        loadingLayout!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * A 30 dp square with a 5 dp margin on every side, sized with the system density when the
         * class is first used.
         */
        private val  itemLayoutParams = LinearLayout.LayoutParams(toPixels(30), toPixels(30))

        init {
            val margin = toPixels(5)
            itemLayoutParams.setMargins(margin, margin, margin, margin)
        }

        /**
         * Truncates instead of rounding. For example, 30 dp at density 2.625 is 78.75, which gives
         * 78 px.
         */
        fun toPixels(dp: Int): Int {
            val scale = Resources.getSystem().displayMetrics.density
            return (dp * scale).toInt()
        }
    }
}
