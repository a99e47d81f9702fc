/*
 * Parses the category response and adds one PageItem per design of every category to the
 * activity's list, then builds the list view if no adapter is attached yet. The expected shape is
 * {"data":[{"c_id","category","design":[{"id","c_id","thumb"}]}]}. A parse error is logged and
 * stops parsing; items added so far stay, and the refresh is skipped.
 */
package destiny.backgroundchanger.Utils.activity

import org.json.JSONObject

import unnamed.PageData.PageItem
import com.android.volley.Response

class CategoryListener(val activity: BgChangerActivity) : Response.Listener<String> {

    override fun onResponse(response: String?) {
        try {
            val categories =
                JSONObject(response).getJSONArray("data")
            val categoryCount:Int = categories.length()
            // Each while(true) loop increments its index before the break check, so it visits
            // indices 0 to count-1; the count > 0 guard keeps an empty array from reading index 0.
            if (categoryCount > 0) {
                var nextCategory: Int = 0
                while (true) {
                    val categoryIndex = nextCategory
                    nextCategory += 1
                    val categoryJson = categories.getJSONObject(categoryIndex)
                    val categoryId = categoryJson.getString("c_id")
                    val category = categoryJson.getString("category")
                    val categoryItems = ArrayList<PageItem?>()
                    val designs = categoryJson.getJSONArray("design")
                    val designCount = designs.length()
                    if (designCount > 0) {
                        var nextDesign = 0
                        while (true) {
                            val designIndex = nextDesign
                            nextDesign += 1
                            val design = designs.getJSONObject(designIndex)
                            val pageItem = PageItem()
                            pageItem.id = design.getString("id")
                            design.getString("c_id")
                            pageItem.thumb = design.getString("thumb")
                            // Each item carries its category name, which onItemClick uses as a
                            // folder name.
                            pageItem.category = category
                            categoryItems.add(pageItem)
                            activity.backgrounds.add(pageItem)
                            if (nextDesign >= designCount) {
                                break
                            }
                        }
                    }
                    if (nextCategory >= categoryCount) {
                        break
                    }
                }
            }
            // If no design was added, the list is still empty, and refreshBackgroundList will send
            // a new request.
            if (!activity.adapterAttached) {
                activity.refreshBackgroundList()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
