package unnamed

import android.content.Context
import android.os.AsyncTask
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Fetches the latest version from the store listing on a background thread and hands the answer to
 * the callback on the main thread. The store listing is the content server's
 * /store/apps/details?id=PACKAGE (AdManager.serverUrl), unless the caller names another url;
 * fromUtils and source are the caller's mode flags (a listener gets the result; source 1 is the store).
 */
class UpdateTask(
    val context: Context,
    val fromUtils: Boolean,
    val source: Int,
    val url: String?,
    val callback: UpdateTaskCallback,
) : AsyncTask<Void, Void, Any>() {

    override fun doInBackground(vararg params: Void?): Any {
        // With no url given, the listing is asked of AdManager.serverUrl for this app's own
        // package.
        val address = url ?: (AdManager.serverUrl + "/store/apps/details?id=" + context.packageName)
        return try {
            val connection = URL(address).openConnection() as HttpURLConnection
            try {
                // Any status but 200 becomes an error carrying the code.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    UpdateError("The store listing answered " + connection.responseCode)
                } else {
                    val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    // latestVersion is required: a missing key throws and ends as an error. A
                    // missing url gives an empty string.
                    UpdateInfo(json.getString("latestVersion"), json.optString("url"))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Every failure ends up as an UpdateError, never a throw.
            UpdateError(e.toString())
        }
    }

    override fun onPostExecute(result: Any) {
        // This runs on the main thread. The result is only ever an UpdateInfo or an UpdateError.
        if (result is UpdateInfo) callback.onSuccess(result) else callback.onFailed(result as UpdateError)
    }
}
