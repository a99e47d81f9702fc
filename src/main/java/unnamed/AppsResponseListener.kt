/*
 * Parses the server's JSON and appends one AppItem per entry to the shared AdManager.appList, then
 * lets the screen build its views.
 */
package unnamed

import android.content.Context

import com.android.volley.Response

import destiny.backgroundchanger.Utils.activity.MoreAppsActivity

import org.json.JSONObject

/**
 * Fills AdManager.appList from the content server's answer ({"data":[{"name","url","image"}]})
 * and has the screen show it.
 */
class AppsResponseListener(val context: Context, val activity: MoreAppsActivity) : Response.Listener<String> {
    override fun onResponse(response: String) {
        // A body without "data", or an entry without name, url or image, throws JSONException
        // here.
        val data = JSONObject(response).getJSONArray("data")
        for (i in 0 until data.length()) {
            val app = data.getJSONObject(i)
            // Appends to the list rather than replacing it, so the list must be non-null
            // beforehand.
            AdManager.appList!!.add(AppItem(app.getString("name"), app.getString("url"), app.getString("image")))
        }
        activity.setupViews()
    }
}
