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
 * Pager for the men sticker tabs (StickerTabAdapter's eight: hair to chain): each page is a grid,
 * five to a row, of the stickers in its folder under assets/men/.
 */
class MenStickerPagerAdapter(val activity: EditorActivity) : PagerAdapter() {
    val folders = listOf("hair", "googles", "moustache", "beard", "scarf", "tie", "tattoo", "chain")

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(activity.baseContext).inflate(R.layout.list_women_beauty, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSticker)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(activity.applicationContext, 5)
        val list = (1..2).map { "men/${folders[position]}/e$it.png" }
        recyclerView.adapter = StickerAdapter(activity.applicationContext, list, position, activity)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = folders.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
