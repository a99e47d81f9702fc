/*
 * Supplies the ten pages of a second sticker picker in the editor, one page per folder under
 * women/. Each page inflates the shared list_women_beauty layout, gives its RecyclerView a
 * five-column grid and hands StickerAdapter a list of paths from that folder, together with the
 * page position and the editor activity. The pager creates each page on demand, adds it to the
 * container itself and returns the view as the page key; isViewFromObject matches that key and
 * destroyItem removes it. There is no getPageTitle override, so PagerAdapter's default null title
 * applies.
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

/**
 * Keeps only the editor activity; nothing is cached, so a page's list is rebuilt each time the
 * pager instantiates that page.
 */
class WomenStickerPagerAdapter(val activity: EditorActivity) : PagerAdapter() {

    /**
     * Positions 0 to 9 each have a branch; any other position would return the page with no
     * adapter set, leaving its grid empty.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // Inflated with no parent, so addView below is its only attachment; the layout's root
        // layout_ attributes are therefore not applied.
        val view = LayoutInflater.from(activity.baseContext).inflate(R.layout.list_women_beauty, null as ViewGroup?, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSticker)
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true)
        // Five columns: a 25-path page such as crown fills exactly five rows.
        recyclerView.setLayoutManager(GridLayoutManager(activity.getApplicationContext(), 5))
        if (position == 0) {
            // Every page builds its list the same way: five paths to createStringList, four per
            // addStrings call, then single list.add calls; here that is 5 + 5×4 = 25 paths, e1 to
            // e25.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/crown/e1.png", "women/crown/e2.png", "women/crown/e3.png", "women/crown/e4.png", "women/crown/e5.png")
            CgeUtils.addStrings(list, "women/crown/e6.png", "women/crown/e7.png", "women/crown/e8.png", "women/crown/e9.png")
            CgeUtils.addStrings(list, "women/crown/e10.png", "women/crown/e11.png", "women/crown/e12.png", "women/crown/e13.png")
            CgeUtils.addStrings(list, "women/crown/e14.png", "women/crown/e15.png", "women/crown/e16.png", "women/crown/e17.png")
            CgeUtils.addStrings(list, "women/crown/e18.png", "women/crown/e19.png", "women/crown/e20.png", "women/crown/e21.png")
            CgeUtils.addStrings(list, "women/crown/e22.png", "women/crown/e23.png", "women/crown/e24.png", "women/crown/e25.png")
            // Each branch passes its own position, so StickerAdapter receives the page index
            // alongside the list.
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))
        }else if (position == 1) {
            // 5 + 6×4 + 1 = 30 paths, e1 to e30; with five columns that is six full rows.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/halaq/e1.png", "women/halaq/e2.png", "women/halaq/e3.png", "women/halaq/e4.png", "women/halaq/e5.png")
            CgeUtils.addStrings(list, "women/halaq/e6.png", "women/halaq/e7.png", "women/halaq/e8.png", "women/halaq/e9.png")
            CgeUtils.addStrings(list, "women/halaq/e10.png", "women/halaq/e11.png", "women/halaq/e12.png", "women/halaq/e13.png")
            CgeUtils.addStrings(list, "women/halaq/e14.png", "women/halaq/e15.png", "women/halaq/e16.png", "women/halaq/e17.png")
            CgeUtils.addStrings(list, "women/halaq/e18.png", "women/halaq/e19.png", "women/halaq/e20.png", "women/halaq/e21.png")
            CgeUtils.addStrings(list, "women/halaq/e22.png", "women/halaq/e23.png", "women/halaq/e24.png", "women/halaq/e25.png")
            CgeUtils.addStrings(list, "women/halaq/e26.png", "women/halaq/e27.png", "women/halaq/e28.png", "women/halaq/e29.png")
            // Single add for the 30th path, because the grouped calls stop at e29.
            list.add("women/halaq/e30.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))
        }else if (position == 2) {

            // Files here use the c prefix, not e: 5 + 5×4 + 1 = 26 paths, c1 to c26, so the last
            // row holds one sticker.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/flower/c1.png", "women/flower/c2.png", "women/flower/c3.png", "women/flower/c4.png", "women/flower/c5.png")
            CgeUtils.addStrings(list, "women/flower/c6.png", "women/flower/c7.png", "women/flower/c8.png", "women/flower/c9.png")
            CgeUtils.addStrings(list, "women/flower/c10.png", "women/flower/c11.png", "women/flower/c12.png", "women/flower/c13.png")
            CgeUtils.addStrings(list, "women/flower/c14.png", "women/flower/c15.png", "women/flower/c16.png", "women/flower/c17.png")
            CgeUtils.addStrings(list, "women/flower/c18.png", "women/flower/c19.png", "women/flower/c20.png", "women/flower/c21.png")
            CgeUtils.addStrings(list, "women/flower/c22.png", "women/flower/c23.png", "women/flower/c24.png", "women/flower/c25.png")
            list.add("women/flower/c26.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }else if (position == 3) {

            // 5 + 4×4 + 2 = 23 paths, e1 to e23.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/glasses/e1.png", "women/glasses/e2.png", "women/glasses/e3.png", "women/glasses/e4.png", "women/glasses/e5.png")
            CgeUtils.addStrings(list, "women/glasses/e6.png", "women/glasses/e7.png", "women/glasses/e8.png", "women/glasses/e9.png")
            CgeUtils.addStrings(list, "women/glasses/e10.png", "women/glasses/e11.png", "women/glasses/e12.png", "women/glasses/e13.png")
            CgeUtils.addStrings(list, "women/glasses/e14.png", "women/glasses/e15.png", "women/glasses/e16.png", "women/glasses/e17.png")
            CgeUtils.addStrings(list, "women/glasses/e18.png", "women/glasses/e19.png", "women/glasses/e20.png", "women/glasses/e21.png")
            list.add("women/glasses/e22.png")
            list.add("women/glasses/e23.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }else if (position == 4) {

            // Names are listed one by one, not generated from a range: this page gives 5 + 4×4 + 1
            // = 22 paths running up to e25, with e5, e17 and e19 not among them, so any new file
            // must be added here by hand.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/chap/e1.png", "women/chap/e2.png", "women/chap/e3.png", "women/chap/e4.png", "women/chap/e6.png")
            CgeUtils.addStrings(list, "women/chap/e7.png", "women/chap/e8.png", "women/chap/e9.png", "women/chap/e10.png")
            CgeUtils.addStrings(list, "women/chap/e11.png", "women/chap/e12.png", "women/chap/e13.png", "women/chap/e14.png")
            CgeUtils.addStrings(list, "women/chap/e15.png", "women/chap/e16.png", "women/chap/e18.png", "women/chap/e20.png")
            CgeUtils.addStrings(list, "women/chap/e21.png", "women/chap/e22.png", "women/chap/e23.png", "women/chap/e24.png")
            list.add("women/chap/e25.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }else if (position == 5) {

            // 5 + 5×4 + 1 = 26 paths ending at e30; e17 and e25 to e27 are not listed.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/hair/e1.png", "women/hair/e2.png", "women/hair/e3.png", "women/hair/e4.png", "women/hair/e5.png")
            CgeUtils.addStrings(list, "women/hair/e6.png", "women/hair/e7.png", "women/hair/e8.png", "women/hair/e9.png")
            CgeUtils.addStrings(list, "women/hair/e10.png", "women/hair/e11.png", "women/hair/e12.png", "women/hair/e13.png")
            CgeUtils.addStrings(list, "women/hair/e14.png", "women/hair/e15.png", "women/hair/e16.png", "women/hair/e18.png")
            CgeUtils.addStrings(list, "women/hair/e19.png", "women/hair/e20.png", "women/hair/e21.png", "women/hair/e22.png")
            CgeUtils.addStrings(list, "women/hair/e23.png", "women/hair/e24.png", "women/hair/e28.png", "women/hair/e29.png")
            list.add("women/hair/e30.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }else if (position == 6) {

            // 5 + 5×4 = 25 paths, e1 to e25, filling five full rows.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/smile/e1.png", "women/smile/e2.png", "women/smile/e3.png", "women/smile/e4.png", "women/smile/e5.png")
            CgeUtils.addStrings(list, "women/smile/e6.png", "women/smile/e7.png", "women/smile/e8.png", "women/smile/e9.png")
            CgeUtils.addStrings(list, "women/smile/e10.png", "women/smile/e11.png", "women/smile/e12.png", "women/smile/e13.png")
            CgeUtils.addStrings(list, "women/smile/e14.png", "women/smile/e15.png", "women/smile/e16.png", "women/smile/e17.png")
            CgeUtils.addStrings(list, "women/smile/e18.png", "women/smile/e19.png", "women/smile/e20.png", "women/smile/e21.png")
            CgeUtils.addStrings(list, "women/smile/e22.png", "women/smile/e23.png", "women/smile/e24.png", "women/smile/e25.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }
        else if (position == 7) {

            // Same shape as the smile page: 25 paths, e1 to e25, from the hjban folder.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/hjban/e1.png", "women/hjban/e2.png", "women/hjban/e3.png", "women/hjban/e4.png", "women/hjban/e5.png")
            CgeUtils.addStrings(list, "women/hjban/e6.png", "women/hjban/e7.png", "women/hjban/e8.png", "women/hjban/e9.png")
            CgeUtils.addStrings(list, "women/hjban/e10.png", "women/hjban/e11.png", "women/hjban/e12.png", "women/hjban/e13.png")
            CgeUtils.addStrings(list, "women/hjban/e14.png", "women/hjban/e15.png", "women/hjban/e16.png", "women/hjban/e17.png")
            CgeUtils.addStrings(list, "women/hjban/e18.png", "women/hjban/e19.png", "women/hjban/e20.png", "women/hjban/e21.png")
            CgeUtils.addStrings(list, "women/hjban/e22.png", "women/hjban/e23.png", "women/hjban/e24.png", "women/hjban/e25.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }
        else if (position == 8) {

            // 5 + 3×4 + 1 = 18 paths ending at e19; e10 is not listed.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/chfer/e1.png", "women/chfer/e2.png", "women/chfer/e3.png", "women/chfer/e4.png", "women/chfer/e5.png")
            CgeUtils.addStrings(list, "women/chfer/e6.png", "women/chfer/e7.png", "women/chfer/e8.png", "women/chfer/e9.png")
            CgeUtils.addStrings(list, "women/chfer/e11.png", "women/chfer/e12.png", "women/chfer/e13.png", "women/chfer/e14.png")
            CgeUtils.addStrings(list, "women/chfer/e15.png", "women/chfer/e16.png", "women/chfer/e17.png", "women/chfer/e18.png")
            list.add("women/chfer/e19.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }

        else if (position == 9) {

            // 5 + 4×4 + 1 = 22 paths, e1 to e22.
            var list : ArrayList<String> = CgeUtils.createStringList(activity.applicationContext, "women/zwaq/e1.png", "women/zwaq/e2.png", "women/zwaq/e3.png", "women/zwaq/e4.png", "women/zwaq/e5.png")
            CgeUtils.addStrings(list, "women/zwaq/e6.png", "women/zwaq/e7.png", "women/zwaq/e8.png", "women/zwaq/e9.png")
            CgeUtils.addStrings(list, "women/zwaq/e10.png", "women/zwaq/e11.png", "women/zwaq/e12.png", "women/zwaq/e13.png")
            CgeUtils.addStrings(list, "women/zwaq/e14.png", "women/zwaq/e15.png", "women/zwaq/e16.png", "women/zwaq/e17.png")
            CgeUtils.addStrings(list, "women/zwaq/e18.png", "women/zwaq/e19.png", "women/zwaq/e20.png", "women/zwaq/e21.png")
            list.add("women/zwaq/e22.png")
            recyclerView.setAdapter(StickerAdapter(activity.applicationContext, list, position, activity))

        }

        // PagerAdapter leaves adding the page to the container to the adapter; this is the only
        // place the view gets its parent.
        viewGroup.addView(view)
        // The returned view is the key that isViewFromObject and destroyItem receive back.
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Compares the key with the candidate view; since the key is the view itself, this is an
        // identity match.
        return view == obj
    }

    override fun getCount(): Int {
        // Must match the ten branches in instantiateItem; a larger count would show empty grids
        // for the extra pages.
        return 10
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Undoes the addView in instantiateItem; the cast holds because every key this adapter
        // returns is a View.
        container.removeView(obj as View)
    }
}
