/*
 * Supplies the three pages of a sticker picker in the editor: each page is a five-column grid of
 * sticker paths handed to StickerAdapter, with pages 0 and 1 taking their lists from
 * StickerCatalog and page 2 listing its paths inline. The pager creates a page's view on demand,
 * adds that view to the container itself and returns the same view as the page key, which
 * isViewFromObject and destroyItem then rely on.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.EditorActivity

class StickerPagerAdapter(val activity: EditorActivity) : PagerAdapter() {

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // Inflated with no parent because the pager adds it below; with a null parent, layout_
        // attributes on the layout's root are not applied.
        val view = LayoutInflater.from(activity.baseContext).inflate(R.layout.list_women_beauty, null as ViewGroup?, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSticker)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(GridLayoutManager(activity.getApplicationContext(), 5))
        if (position == 0)
        {
            val list: List<String> = StickerCatalog.firstGroup()
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))
        }
        else if (position == 1) {
            val list: List<String> = StickerCatalog.secondGroup()
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))
        }
        else if (position == 2) {
            // Paths are given in groups: five to createStringList, four to each of four addStrings
            // calls and three single adds, 24 paths in all.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "sticker/boom/1.png", "sticker/boom/2.png", "sticker/boom/3.png", "sticker/boom/4.png", "sticker/boom/5.png")
            CgeUtils.addStrings(list, "sticker/boom/6.png", "sticker/boom/7.png", "sticker/boom/8.png", "sticker/boom/9.png")
            CgeUtils.addStrings(list, "sticker/boom/10.png", "sticker/boom/11.png", "sticker/boom/12.png", "sticker/boom/13.png")
            CgeUtils.addStrings(list, "sticker/boom/14.png", "sticker/boom/15.png", "sticker/boom/16.png", "sticker/boom/17.png")
            CgeUtils.addStrings(list, "sticker/boom/18.png", "sticker/boom/19.png", "sticker/boom/20.png", "sticker/boom/21.png")
            list.add("sticker/boom/22.png")
            list.add("sticker/boom/23.png")
            list.add("sticker/boom/24.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))
        }

        viewGroup.addView(view)
        return view
    }

    /** The tab titles (StickerTabAdapter shows them): the sticker folder of each page. */
    override fun getPageTitle(position: Int) = listOf("Emoji", "Love", "Boom")[position]

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // Must stay equal to the number of branches in instantiateItem and titles in getPageTitle,
        // or a page gets an empty grid or the title lookup goes out of range.
        return 3
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
