package destiny.backgroundchanger.Utils.activity

import org.json.JSONObject

import unnamed.PageData.PageItem
import com.android.volley.Response

class CategoryListener(val activity: BgChangerActivity) : Response.Listener<String> {

    /**
     * Flattens every category's designs into activity.backgrounds, tagging each item with its
     * category name. The loops are do-while style and entered only when the array is non-empty.
     */
    override fun onResponse(p0: String?) {
        try {
            val jsonArray =
                JSONObject(p0).getJSONArray("data")
            val jsonArrayLength:Int = jsonArray.length()
            if (jsonArrayLength > 0) {
                var i: Int = 0
                while (true) {
                    val i2 = i
                    i += 1
                    val jSONObject = jsonArray.getJSONObject(i2)
                    val c_id = jSONObject.getString("c_id")
                    val category = jSONObject.getString("category")
                    val ces_data = ArrayList<PageItem?>()
                    val jSONArray = jSONObject.getJSONArray("design")
                    val sizeJsonDepends = jSONArray.length()
                    if (sizeJsonDepends > 0) {
                        var i = 0
                        while (true) {
                            val i4 = i
                            i += 1
                            val jSONObject2 = jSONArray.getJSONObject(i4)
                            val pageItem = PageItem()
                            pageItem.id = jSONObject2.getString("id")
                            // The result is discarded, but getString still throws if c_id is
                            // missing, which aborts parsing.
                            jSONObject2.getString("c_id")
                            pageItem.thumb = jSONObject2.getString("thumb")
                            pageItem.category = category
                            ces_data.add(pageItem)
                            activity.backgrounds.add(pageItem)
                            if (i >= sizeJsonDepends) {
                                break
                            }
                        }
                    }
                    val size: String = activity.backgrounds.size.toString() + ""
                    if (i >= jsonArrayLength) {
                        break
                    }
                }
            }
            // Attaches the adapter only on the first fill. Parse errors leave partial items in the
            // list and the adapter unattached.
            if (!activity.adapterAttached) {
                activity.refreshBackgroundList()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
