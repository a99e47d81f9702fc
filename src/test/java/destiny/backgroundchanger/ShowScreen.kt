package destiny.backgroundchanger

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import contentserver.ContentServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AdManager

/**
 * Starts the program (not a test: the normal run leaves it out; see README):
 *   mvn -B -ntp -q test -Dtest=ShowScreen
 * launches SplashActivity with the content server (stubs/contentserver) and the remote config
 * (stubs/firebase/database.json, or -Dfirebase.database.file=...) running, lets the main looper run
 * until the screen it hands over to (MainActivity) shows, and prints the visible views with their
 * ids and texts, dialogs included. -Dscreen=NAME opens another screen of
 * destiny.backgroundchanger.Utils.activity the same way, with string extras from
 * -Dextras=key=value;key=value. Storage access is granted, as after the user allowed it.
 */
@RunWith(RobolectricTestRunner::class)
class ShowScreen {
    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch, so no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Port 0 lets the system pick a free port, so the URL is read back from the server.
        val server = ContentServer(File("stubs/contentserver/data"), 0).start()
        // Set before any screen starts, so the first requests already go to this server.
        AdManager.INSTANCE.setServerUrl(server.url())
        try {
            // An absent or empty screen property means starting from the splash.
            val launcher = System.getProperty("screen").isNullOrEmpty()
            val name = if (launcher) "SplashActivity" else System.getProperty("screen")
            val intent = Intent(app, Class.forName("destiny.backgroundchanger.Utils.activity.$name"))
            // Entries without '=' are dropped. The value is everything after the first '=', so
            // "a=b=c" gives key a and value "b=c".
            System.getProperty("extras", "").split(';').filter { it.contains('=') }
                .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
            var activity = start(intent)
            if (launcher) {
                // The splash polls every 10 ms: run the looper in small steps until it starts the next screen.
                var next: Intent? = null
                // 2000 steps of 10 ms allow up to 20 s of looper time.
                for (step in 0 until 2000) {
                    // Peeking leaves the intent queued, so nextStartedActivity can take it below.
                    next = shadowOf(activity).peekNextStartedActivity()
                    if (next != null) break
                    ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
                }
                // If the splash never hands over, the splash itself is printed.
                if (next != null) {
                    println("${activity.javaClass.simpleName} started ${next.component?.shortClassName}")
                    activity = start(shadowOf(activity).nextStartedActivity)
                }
            }
            // Answers from the content server arrive on other threads: let them in for a moment.
            for (step in 0 until 100) {
                // About 1 s of real time in total.
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            val out = StringBuilder("== ${activity.javaClass.simpleName}\n")
            dump(activity.findViewById(android.R.id.content), 0, out)
            // Only dialogs still showing are printed.
            for (dialog in ShadowDialog.getShownDialogs().filter(Dialog::isShowing)) {
                out.append("== dialog\n")
                dump(dialog.window!!.decorView.findViewById(android.R.id.content), 0, out)
            }
            println(out)
            File("target/screen.txt").writeText(out.toString())
        } finally {
            // The server is stopped even when the screen class cannot be found or fails to start.
            server.stop()
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        // Hidden or gone views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            // Ids with no resource entry, such as generated ones, fall back to their number.
            out.append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        }
        when {
            // Non-empty text wins. The content description is printed only when there is no text.
            view is TextView && view.text.isNotEmpty() -> out.append(" \"").append(view.text).append('"')
            view.contentDescription != null -> out.append(" [").append(view.contentDescription).append(']')
        }
        if (view is ProgressBar) out.append(" ").append(view.progress).append('/').append(view.max)
        if (view.scaleX != 1f) out.append(" scale ").append(view.scaleX)
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
