package destiny.backgroundchanger.Utils.activity

import java.util.HashMap

import com.android.volley.toolbox.StringRequest

class CategoryRequest(
    url: String?,
    listener: CategoryListener?,
    errorListener: CategoryErrorListener?
) :
    StringRequest(
        1,
        url,
        listener,
        errorListener
    ){
    /**
     * POST body parameters. The request is created with method 1, which is POST in the
     * Volley-style Request API.
     */
    override fun getParams(): MutableMap<String, String> {
        val hashMap =  HashMap<String, String>()
        hashMap["appkey"] = "YOUR_APP_KEY"
        hashMap["os"] = "android"
        hashMap["ver"] = "130"
        hashMap["category"] = "all"
        return hashMap
    }

 }
