/*
 * Handles a failed category request by doing nothing, so the background list keeps whatever it
 * held.
 */
package destiny.backgroundchanger.Utils.activity

import com.android.volley.Response
import com.android.volley.VolleyError

class CategoryErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }
}
