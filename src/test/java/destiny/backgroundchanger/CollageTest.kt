/*
 * Robolectric tests of CollageActivity with three generated photos whose widths (60, 50, 30) tell
 * them apart. open starts the screen with the three paths and idles the main looper. The first
 * test checks the grid order and the blurred background taken from the first photo. It then
 * replaces the middle photo the way the gallery would, by running BlurWorker on the static
 * instance, and saves at the background's laid-out size. The second test checks that instance is
 * only set while the screen is alive.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import destiny.backgroundchanger.Utils.activity.CollageActivity
import destiny.backgroundchanger.Utils.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.CollageElement

@RunWith(RobolectricTestRunner::class)
class CollageTest {
    @Before
    fun runTasksInOrder() {
        // The background part of each AsyncTask runs at once on the calling thread, and its result
        // is delivered when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
    }

    private fun photo(name: String, width: Int, height: Int): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "$name.png")
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** The collage as the gallery starts it (act "collage"), on three photos told apart by their sizes. */
    private fun open(): ActivityController<CollageActivity> {
        val photos = arrayListOf(photo("a", 60, 40), photo("b", 50, 50), photo("c", 30, 90))
        val intent = Intent(RuntimeEnvironment.getApplication(), CollageActivity::class.java).putExtra("orignalImage", photos)
        return Robolectric.buildActivity(CollageActivity::class.java, intent).setup().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun widthOfBackground(activity: CollageActivity) = (activity.backgroundLayout!!.background as BitmapDrawable).bitmap.width

    @Test
    fun threePhotosOverTheBlurredFirstReplaceOneThenSave() {
        val activity = open().get()
        val grid = activity.findViewById<GridLayout>(R.id.collage_grid)
        // Grid children keep the order of the paths passed in.
        assertEquals(listOf(60, 50, 30), (0 until grid.childCount).map { (grid.getChildAt(it) as CollageElement).drawable.intrinsicWidth })
        // The background is built from the first photo, so its width is 60.
        assertEquals(60, widthOfBackground(activity))

        // Selecting element 1 and then choosing Replace opens the gallery in the collage_replace
        // mode.
        grid.getChildAt(1).performClick()
        activity.findViewById<View>(R.id.text_replace).performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals("destiny.backgroundchanger.Utils.activity.ImageGalleryActivity", gallery.component!!.className)
        assertEquals("collage_replace", gallery.getStringExtra("act"))
        // This mimics the gallery handing back an 80x20 photo.
        CollageActivity.instance!!.BlurWorker().execute(photo("d", 80, 20))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(80, (grid.getChildAt(1) as CollageElement).drawable.intrinsicWidth)
        // Both the replaced element and the background now have width 80, so the background
        // follows the replaced photo.
        assertEquals(80, widthOfBackground(activity))

        activity.findViewById<View>(R.id.text_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val saved = BitmapFactory.decodeFile(share.getStringExtra("imagepath"))
        // The saved image has the background layout's size, not any photo's size.
        assertEquals(activity.backgroundLayout!!.width, saved.width)
        assertEquals(activity.backgroundLayout!!.height, saved.height)
    }

    @Test
    fun theGalleryFindsOnlyARunningCollage() {
        val controller = open()
        assertSame(controller.get(), CollageActivity.instance)
        // Once the screen is destroyed, instance is cleared, so a later gallery result finds no
        // collage.
        controller.pause().stop().destroy()
        assertNull(CollageActivity.instance)
    }
}
