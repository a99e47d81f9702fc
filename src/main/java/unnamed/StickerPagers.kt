package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.EditorActivity

/**
 * The women stickers' tabs are WomenStickerTabAdapter's, the men stickers' StickerTabAdapter's ("Hair" … "Chain"); the
 * general pager's tabs are StickerTabAdapter's too, labelled with StickerPagerAdapter's page titles.
 */
typealias MenStickerTabAdapter = StickerTabAdapter

/** The general sticker pager's first two pages. */
object StickerCatalog {
    /**
     * Three asset paths each, 1.png to 3.png in order. The files are not checked here.
     */
    @JvmStatic
    fun firstGroup(): List<String> = (1..3).map { "sticker/emoji/$it.png" }

    @JvmStatic
    fun secondGroup(): List<String> = (1..3).map { "sticker/love/$it.png" }
}

/** The men sticker pager: one page per folder under men/ in the assets, a grid of its pictures. */
class MenStickerPagerAdapter(val activity: EditorActivity) : PagerAdapter() {
    /**
     * This order sets the page order and must match the tabs one for one.
     */
    private val folders = listOf("hair", "googles", "moustache", "beard", "scarf", "tie", "tattoo", "chain")

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(activity).inflate(R.layout.list_women_beauty, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSticker)
        recyclerView.setHasFixedSize(true)
        // Five stickers per row.
        recyclerView.layoutManager = GridLayoutManager(activity.applicationContext, 5)
        val folder = "men/${folders[position]}"
        // A null listing becomes an empty page. Names sort as text, so 10.png comes before 2.png.
        val files = activity.assets.list(folder).orEmpty().sorted().map { "$folder/$it" }
        recyclerView.adapter = StickerAdapter(activity.applicationContext, files, position, activity)
        container.addView(view)
        return view
    }

    /**
     * A page is identified by the root view that instantiateItem returned.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = folders.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
