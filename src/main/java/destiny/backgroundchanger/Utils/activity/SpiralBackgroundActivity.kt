/*
 * Stacks four image views inside mainPicLayout and fills them from separate sources. The photo is
 * decoded at once, the person arrives when the body-segmentation analyzer succeeds, and
 * design-pack bitmaps come through setupOverlays. Two Volley requests fetch the background and
 * design lists. Each answer is parsed by categories into backgroundPages or spiralGroups before
 * the matching fragment is put in. The colour bar tints both overlays, and save flattens what the
 * layout shows into a file, then opens the share screen.
 */
package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.fragment.BGFragmentParent
import destiny.backgroundchanger.Utils.fragment.FragmentParent

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.DesignGroup
import unnamed.ImageSaver
import unnamed.PageData

/**
 * The spiral screen: the photo (or a picked background) at the bottom, a design pack's back.png over
 * it, the segmented person over that and the pack's front.png on top. Background categories
 * (BGFragmentParent) and design groups (FragmentParent) come from the content server; save -> share.
 */
class SpiralBackgroundActivity : BaseActivity() {
    /**
     * Turns true only once segmentation succeeds; until then the person view stays empty and only
     * the photo shows.
     */
    @JvmField var hasMask = false
    @JvmField var originalBitmap: Bitmap? = null
    @JvmField var segmentedBitmap: Bitmap? = null
    /**
     * The analyzer's foreground, the person cut out of originalBitmap.
     */
    @JvmField var resultBitmap: Bitmap? = null
    @JvmField var originalImageView: ImageView? = null
    @JvmField var personImageView: ImageView? = null
    @JvmField var mainPicLayout: RelativeLayout? = null
    @JvmField var colorSeekBar: SeekBar? = null
    var backOverlay: ImageView? = null
    var frontOverlay: ImageView? = null
    val backgroundPages = ArrayList<PageData>()
    val spiralGroups = ArrayList<DesignGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spiral)
        mainPicLayout = findViewById(R.id.spiral_picture)
        originalImageView = findViewById(R.id.spiral_photo)
        backOverlay = findViewById(R.id.spiral_back)
        personImageView = findViewById(R.id.spiral_person)
        frontOverlay = findViewById(R.id.spiral_front)
        colorSeekBar = findViewById(R.id.spiral_colour)
        colorSeekBar!!.setOnSeekBarChangeListener(ColourListener())
        findViewById<View>(R.id.spiral_save).setOnClickListener { save() }

        // Decodes the picked photo at full size, with no sampling.
        originalBitmap = BitmapFactory.decodeFile(intent.getStringExtra("orignalImage"))
        originalImageView!!.setImageBitmap(originalBitmap)
        val setting = MLImageSegmentationSetting.Factory().setAnalyzerType(MLImageSegmentationSetting.BODY_SEG).create()
        // Segmentation runs asynchronously, so the success listener fires after onCreate returns;
        // no failure listener is set, so a failure leaves hasMask false and the person view empty.
        MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
            .asyncAnalyseFrame(MLFrame.Creator().setBitmap(originalBitmap).create())
            .addOnSuccessListener {
                hasMask = true
                resultBitmap = it.foreground
                showPerson(this, resultBitmap)
            }

        val queue = Volley.newRequestQueue(this)
        // The two requests may answer in either order; with no error listener, a failed request
        // leaves its list empty and its fragment never put in.
        queue.add(StringRequest(AdManager.spiralBackgroundUrl, { showBackgrounds(it) }, null))
        queue.add(StringRequest(AdManager.spiralDesignUrl, { showDesigns(it) }, null))
    }

    /** The answer's categories, {"data":[{"category","design":[...]}]}, each with its designs; none if malformed. */
    private fun categories(answer: String): List<Pair<String, List<JSONObject>>> = try {
        // Any missing key or wrong type throws JSONException and the whole answer counts as empty,
        // not only the bad entry; {"data":[{"category":"A","design":[{},{}]}]} gives one pair, A
        // with two objects.
        val data = JSONObject(answer).getJSONArray("data")
        (0 until data.length()).map { i ->
            val designs = data.getJSONObject(i).getJSONArray("design")
            data.getJSONObject(i).getString("category") to (0 until designs.length()).map { designs.getJSONObject(it) }
        }
    } catch (e: JSONException) {
        emptyList()
    }

    /** Background categories: {"id","thumb"} designs, downloaded to BG/<category>/<id>/<id>.png. */
    fun showBackgrounds(answer: String) {
        // Each design object becomes a PageItem carrying its category title, and each category is
        // appended as one page.
        for ((title, designs) in categories(answer)) backgroundPages.add(PageData().apply {
            name = title
            pages = designs.mapTo(ArrayList()) { PageData.PageItem().apply { id = it.getString("id"); thumb = it.getString("thumb"); category = title } }
        })
        // The fragment is put in only after backgroundPages is filled.
        supportFragmentManager.beginTransaction().replace(R.id.spiral_backgrounds, BGFragmentParent()).commit()
    }

    /** Design groups: {"id","thumb","zip"} packs, unzipped under Spiral/<id>/. */
    fun showDesigns(answer: String) {
        for ((title, designs) in categories(answer)) spiralGroups.add(DesignGroup().apply {
            name = title
            designs.mapTo(items) { design ->
                DesignGroup.DesignPack().apply {
                    name = design.getString("id"); url = design.getString("zip"); imageUrl = design.getString("thumb")
                    // id, zip and thumb are read with getString, which throws when a key is
                    // missing; tag and path use optString, which does not.
                    tag = design.optString("tag"); path = design.optString("path")
                }
            }
        })
        // Put in only after spiralGroups is filled, like the backgrounds fragment.
        supportFragmentManager.beginTransaction().replace(R.id.spiral_designs, FragmentParent()).commit()
    }

    /** Shows bitmap (the segmented person) over the photo or the picked background. */
    fun showPerson(context: Context, bitmap: Bitmap?) {
        // Does nothing if personImageView has not been looked up yet; context is not used.
        personImageView?.setImageBitmap(bitmap)
    }

    /** Puts a design pack's back behind the person and its front in front of it. */
    fun setupOverlays(context: Context?, back: Bitmap?, front: Bitmap?) {
        backOverlay?.setImageBitmap(back)
        frontOverlay?.setImageBitmap(front)
    }

    /**
     * Clears both overlays, leaving the photo and the person below them.
     */
    fun removeSelectedOverlay() {
        backOverlay?.setImageDrawable(null)
        frontOverlay?.setImageDrawable(null)
    }

    /** Saves what the picture shows and opens it in the share screen. */
    fun save() {
        // Captures all four layers as drawn, tint included, at the layout's on-screen size; the
        // file write then runs on the main thread.
        val picture = Bitmap.createBitmap(mainPicLayout!!.width, mainPicLayout!!.height, Bitmap.Config.ARGB_8888)
        mainPicLayout!!.draw(Canvas(picture))
        try {
            val file = ImageSaver.saveBitmap(this, picture, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()))
            val intent = Intent(this, ShareActivity::class.java).putExtra("imagepath", file.absolutePath)
            AdManager.INSTANCE.showAdThenStartActivity(true, this, intent)
        } catch (e: IOException) {
            // A failed write only shows a toast and stays on this screen.
            Toast.makeText(applicationContext, "Oop! Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    /** Colours the pack's overlays with the hue the bar sets (0: their own colours). */
    inner class ColourListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            for (overlay in listOf(backOverlay, frontOverlay)) {
                // Hue grows with position: on a bar with a max of 100, progress 50 gives 180
                // degrees, a cyan. SRC_ATOP paints it only where the overlay has pixels, so its
                // transparent parts stay clear.
                if (progress == 0) overlay?.clearColorFilter()
                else overlay?.setColorFilter(Color.HSVToColor(floatArrayOf(progress * 360f / seekBar.max, 1f, 1f)), PorterDuff.Mode.SRC_ATOP)
            }
        }

        /**
         * Only progress changes matter; the start and end of a drag need no handling.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
