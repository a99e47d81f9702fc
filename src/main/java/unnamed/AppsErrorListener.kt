package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError

/** A failed more-apps request is ignored: the screen stays without apps. */
object AppsErrorListener : Response.ErrorListener {
    /**
     * No retry is made, and setupViews is not called on failure.
     */
    override fun onErrorResponse(error: VolleyError) {
    }
}
