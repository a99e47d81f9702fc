/*
 * Opens EditorActivity on a generated photo and checks the filter, overlay and adjust tools by the
 * rule string the GL surface view holds. It also covers saving through the write-permission
 * request and replacing the photo through a gallery pick. Each test builds its own activity with
 * open(); photo() writes a PNG and its size hints and is reused for the replacement photo. The
 * click and tool helpers are extensions on EditorActivity that settle the looper after each
 * action, and tap() also asserts the list is visible, so a filter group's list must be open before
 * its item is tapped. assertSharedPng reads the saved file's header to check the size that reaches
 * the share screen.
 */
package destiny.backgroundchanger

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.Utils.activity.EditorActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.EditMode
import unnamed.EffectCodeAsset
import unnamed.FilterCodeAsset

// The CGE stand-in renders every rule as the identity, so the tests follow the rules the photo is
// shown through; the saved file is checked by its PNG header.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs each AsyncTask body at once on the calling thread, so loading and saving finish
        // within the looper idles below.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    private fun photo(name: String, width: Int, height: Int): File {
        // The name keeps the opened photo and a replacement in separate files; the size hints are
        // bound to each file's URI.
        val file = File(app.cacheDir, "$name.png")
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // In legacy graphics mode decodes of this URI report the given size from these hints, not
        // from the pixels written above.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height)
        return file
    }

    /** Opens the editor as the gallery does (act "edit") and lets the photo load and the 300 ms refresh run. */
    private fun open(width: Int = 120, height: Int = 80): EditorActivity {
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("orignalImage", photo("photo", width, height).path).putExtra("act", "edit")
        return Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * 400 ms of main-looper time covers the editor's 300 ms refresh, so that refresh has run when
     * each step returns.
     */
    private fun settle() = shadowMainLooper().idleFor(Duration.ofMillis(400))

    private fun EditorActivity.tool(mode: EditMode) {
        // Unlike tap(), this does not scroll; the tool's item must already be laid out or the !!
        // fails.
        toolList.findViewHolderForAdapterPosition(toolAdapter.items.indexOfFirst { it.data == mode })!!.itemView.performClick()
        settle()
    }

    private fun EditorActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Fails early if the list was not opened by its group's button first.
        assertEquals(View.VISIBLE, list.visibility)
        list.scrollToPosition(position)
        settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    /**
     * The rule currently applied to the shown photo; it reads "" after a filter is saved.
     */
    private val EditorActivity.rule get() = shotView.glSurfaceView.filterConfig

    private fun assertSharedPng(activity: EditorActivity, width: Int, height: Int) {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        DataInputStream(File(started.getStringExtra("imagepath")!!).inputStream()).use {
            // The first four bytes of the PNG signature. readInt() is signed, so the value is
            // widened to Long and masked to compare it as unsigned.
            assertEquals(0x89504E47, it.readInt().toLong() and 0xFFFFFFFF)
            // Skips the rest of the signature plus the IHDR chunk's length and type, leaving the
            // width and height that DataInputStream reads big-endian.
            it.skipBytes(12)
            assertEquals(width, it.readInt())
            assertEquals(height, it.readInt())
        }
    }

    @Test
    fun filtersFromTwoGroupsAndAnEffectAreAppliedAndTheSavedPngIsShared() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        assertEquals(View.VISIBLE, activity.shotView.visibility)
        // The photo is shown at its full 120 px width.
        assertEquals(120, activity.shotView.currentBitmap!!.width)

        activity.tool(EditMode.FILTER)
        activity.click(R.id.linearLayoutVintage)
        // Item 2 of the vintage list sets the rule to that filter's config.
        tap(activity.vintageFilterRecycler, 2)
        assertEquals(FilterCodeAsset.VINTAGE_FILTERS[2].config, activity.rule)
        activity.click(R.id.linearLayoutBW)
        // Opening the black-and-white group hides the vintage list.
        assertEquals(View.GONE, activity.vintageFilterRecycler.visibility)
        tap(activity.bwFilterRecycler, 1)
        assertEquals(FilterCodeAsset.BW_FILTERS[1].config, activity.rule)
        activity.click(R.id.image_view_save_filter)
        assertEquals("", activity.rule)

        activity.tool(EditMode.OVERLAY)
        activity.click(R.id.linearLayoutDodge)
        // Item 3 of the dodge list sets the rule to that effect's config.
        tap(activity.dodgeEffectsList, 3)
        assertEquals(EffectCodeAsset.DODGE_EFFECTS[3].config, activity.rule)
        activity.click(R.id.image_view_save_hardmix)
        // Saving the overlay leaves the editor in no tool mode.
        assertEquals(EditMode.NONE, activity.currentMode)

        activity.click(R.id.text_view_save)
        // Every saved change keeps the 120x80 size the photo was opened with.
        assertSharedPng(activity, 120, 80)
    }

    @Test
    fun adjustRuleCarriesEachAdjustmentsValueAtTheSliderIntensity() {
        val activity = open()
        activity.tool(EditMode.ADJUST)
        // Six adjustments always appear in this order, each at its neutral value until its slider
        // moves.
        assertEquals("@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0 @adjust sharpen 0.0 " +
            "@adjust exposure 0.0 @adjust hue 0", activity.rule)
        val slider = activity.findViewById<SeekBar>(R.id.seekbar_filter)
        // Setting progress in code still calls the SeekBar's change listener (with fromUser
        // false), so the rule changes without a touch.
        slider.progress = 75 // brightness: -1 + 0.75 * 2
        // Picking sharpen moves the slider to sharpen's origin, and brightness keeps the 0.5 it
        // was given.
        tap(activity.recyclerViewAdjust, 3)
        assertEquals(0, slider.progress) // sharpen at its origin
        slider.progress = 50 // sharpen: 0 + 0.5 * 10
        // Worked values: brightness -1 + 0.75 * 2 = 0.5 and sharpen 0 + 0.5 * 10 = 5.0; the
        // untouched adjustments keep their neutral values.
        assertEquals("@adjust brightness 0.5 @adjust contrast 1.0 @adjust saturation 1.0 @adjust sharpen 5.0 " +
            "@adjust exposure 0.0 @adjust hue 0.0", activity.rule)
    }

    @Test
    fun saveAsksForTheWritePermissionFirstAndGoesOnOnceGranted() {
        val activity = open()
        activity.click(R.id.text_view_save)
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        // No share screen was started: the save waits for the permission answer.
        assertNull(shadowOf(activity).nextStartedActivity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(3, request.requestCode)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())

        // Delivers the system's answer directly, with the request code the activity used.
        activity.onRequestPermissionsResult(3, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        // A denial ends the save and nothing is started.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The permission is never granted to the app here, so the save must go on from this result
        // array alone.
        activity.onRequestPermissionsResult(3, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        assertSharedPng(activity, 120, 80)
    }

    @Test
    fun replaceShowsThePhotoPickedInTheGallery() {
        val activity = open()
        // The Replace button is found by its text inside the save bar.
        activity.findViewById<View>(R.id.constraintLayoutSaveEditing).findViewWithText("Replace").performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The photo comes back from a gallery pick started for result with this request code.
        assertEquals(123, pick.requestCode)

        // receiveResult delivers RESULT_OK and the new photo's URI to onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo("other", 60, 90))))
        settle()
        // The 60x90 replacement is shown at its own size, not at the 120x80 of the first photo.
        assertEquals(60, activity.shotView.currentBitmap!!.width)
        assertEquals(90, activity.shotView.currentBitmap!!.height)

        // A photo taken turned (EXIF orientation 6, rotate 90) is shown upright.
        val turned = File(app.cacheDir, "turned.jpg")
        FileOutputStream(turned).use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(turned).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6") }.saveAttributes()
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(turned), 60, 90)
        activity.findViewById<View>(R.id.constraintLayoutSaveEditing).findViewWithText("Replace").performClick()
        // Takes the pick intent the second Replace click started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(turned)))
        settle()
        // The rotation swaps the sides: the stored 60x90 is shown as 90x60.
        assertEquals(90 to 60, activity.shotView.currentBitmap!!.let { it.width to it.height })
    }

    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches labels that contain the text, ignoring case, so single()
        // fails if no view or more than one matches.
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }
}
