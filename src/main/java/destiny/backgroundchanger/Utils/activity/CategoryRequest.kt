/*
 * Sends a POST to the given URL with the form fields from getParams, and passes the string
 * response to CategoryListener or any error to CategoryErrorListener. Volley calls getParams when
 * it builds the request body.
 */
package destiny.backgroundchanger.Utils.activity

import java.util.HashMap

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest

class CategoryRequest(
    url: String?,
    listener: CategoryListener?,
    errorListener: CategoryErrorListener?
) :
    StringRequest(
        Request.Method.POST,
        url,
        listener,
        errorListener
    ){
    /**
     * POST body parameters.
     */
    override fun getParams(): MutableMap<String, String> {
        val params =  HashMap<String, String>()
        params["appkey"] = "YOUR_APP_KEY"
        params["os"] = "android"
        params["ver"] = "130"
        params["category"] = "all"
        return params
    }

 }
