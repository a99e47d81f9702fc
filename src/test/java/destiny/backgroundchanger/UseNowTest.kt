/*
 * Robolectric tests for UseNowActivity, which sets its captions and Lottie animation from the
 * "act" extra. open runs Lottie's loading on the calling thread and idles the main looper, so the
 * texts and composition are in place when a test reads them. The first test checks the background
 * intro, the hand-off of the same act to the gallery and the back button; the second checks which
 * screen wins when the act holds two keys.
 */
package destiny.backgroundchanger

import android.content.Intent
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity
import destiny.backgroundchanger.Utils.activity.UseNowActivity
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UseNowTest {
    private fun open(act: String): UseNowActivity {
        LottieTask.EXECUTOR = Executor { it.run() } // Lottie parses its JSON at once
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, UseNowActivity::class.java).putExtra("act", act)
        // The idle runs what was posted during setup, including delivery of the loaded animation.
        return Robolectric.buildActivity(UseNowActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Reads a TextView's text as a plain string, for exact comparisons with the captions.
     */
    private fun UseNowActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun backgroundIntroShowsItsAnimationAndCaptionsAndOpensTheGalleryForIt() {
        val activity = open("bg")
        assertEquals("Background Change", activity.text(R.id.txt_name))
        assertEquals("Replace the backgrounds of your \n photos", activity.text(R.id.txt_title))
        assertEquals("Select photos with the following \n elements: \n Background", activity.text(R.id.txt_sub))
        // The bg_changer animation is loaded, and its picture is found in the bg_changer asset folder.
        val lottie = activity.animationView!!.drawable as LottieDrawable
        // The animation refers to exactly one image, bg_changer, and the drawable can supply a
        // bitmap for it.
        assertEquals(setOf("bg_changer"), lottie.composition.images.keys)
        assertNotNull(lottie.getBitmapForId("bg_changer"))

        activity.findViewById<android.view.View>(R.id.btn_seven_date).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImageGalleryActivity::class.java.name, started.component!!.className)
        // The gallery receives the same act the intro was opened with.
        assertEquals("bg", started.getStringExtra("act"))

        activity.findViewById<android.view.View>(R.id.img_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anActContainingTwoKeysShowsTheFirstBranchesEffect() {
        // "spiral" is tested before "bg", so a value holding both shows the spiral screen.
        assertEquals("Spiral Effect", open("bg_spiral").text(R.id.txt_name))
        // In the same way, collage_replace shows the collage screen.
        assertEquals("Collage Maker", open("collage_replace").text(R.id.txt_name))
    }
}
