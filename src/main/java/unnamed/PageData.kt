package unnamed

import java.io.Serializable

/**
 * One page of backgrounds (a category): its name and its items. Passed to PageListFragment in its
 * arguments, so it and its items are Serializable.
 */
class PageData : Serializable {
    var name: String? = null
    var pages: ArrayList<PageItem>? = null

    /**
     * One background: its name (the design id: the folder and file it is downloaded to,
     * BG/<category>/<name>/<name>.png), its picture's address (shown as thumbnail and downloaded)
     * and its category. The background screen's parser sets them as id, thumb and category.
     */
    class PageItem : Serializable {
        @JvmField var name: String? = null
        @JvmField var url: String? = null
        @JvmField var category: String? = null

        /**
         * id and thumb are aliases of name and url, so the parser's names and the fields always
         * hold one value.
         */
        var id: String?
            get() = name
            set(value) { name = value }

        var thumb: String?
            get() = url
            set(value) { url = value }
    }
}
