package destiny.backgroundchanger.Utils.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A scrolling row of tabs for a ViewPager: its Adapter makes one tab per page, and the tab of the
 * page on show is the adapter's indicatorPosition, followed as the pager turns.
 */
class RecyclerTabLayout(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /** How far (0 to 1) a page must be swiped before the next page's tab is the indicated one. */
    private var positionThreshold = 0.6f

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithAdapter(tabs: Adapter<*>) {
        adapter = tabs
        tabs.indicatorPosition = tabs.viewPager.currentItem
        tabs.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) =
                indicate(tabs, if (offset > positionThreshold) position + 1 else position)

            override fun onPageSelected(position: Int) = indicate(tabs, position)
        })
    }

    fun setPositionThreshold(threshold: Float) {
        positionThreshold = threshold
    }

    private fun indicate(tabs: Adapter<*>, position: Int) {
        if (position == tabs.indicatorPosition) return
        tabs.indicatorPosition = position
        tabs.notifyDataSetChanged()
        scrollToPosition(position)
    }

    /** Makes the tabs for viewPager's pages; indicatorPosition is the tab to highlight. */
    abstract class Adapter<T : RecyclerView.ViewHolder>(val viewPager: ViewPager) : RecyclerView.Adapter<T>() {
        var indicatorPosition = 0
    }
}
