package unnamed

import android.content.Context
import android.widget.Toast
import java.lang.ref.WeakReference

/** One toast shared by a screen's error messages, and the context it was made for. */
object ToastHelper {
    /**
     * Held weakly so that keeping the toast here does not keep a finished screen's context alive.
     */
    var contextRef: WeakReference<Context>? = null
    var toast: Toast? = null
}
