package destiny.backgroundchanger.Utils.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs for a ViewPager: its Adapter makes one tab per page, a tap on a tab turns the pager
 * to that page, and a bar under the tab of the current page marks it. The bar moves on to the next
 * tab once a page is swiped past the position threshold.
 */
class RecyclerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** Makes the tabs of viewPager's pages; indicatorPosition is the page the bar marks. */
    abstract class Adapter<VH : ViewHolder>(val viewPager: ViewPager) : RecyclerView.Adapter<VH>() {
        var indicatorPosition = 0
    }

    private var tabAdapter: Adapter<*>? = null
    private var positionThreshold = 0.6f
    private val indicator = Paint().apply { color = Color.WHITE }

    init {
        // ViewGroups skip onDraw by default; without this the indicator bar never draws.
        setWillNotDraw(false)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setPositionThreshold(threshold: Float) {
        positionThreshold = threshold
    }

    fun setUpWithAdapter(adapter: Adapter<*>) {
        tabAdapter = adapter
        this.adapter = adapter
        adapter.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // With threshold 0.6, swiping from page 2 marks tab 3 once the swipe is more than
                // 60% of the way.
                select(if (positionOffset > positionThreshold) position + 1 else position)
            }

            override fun onPageSelected(position: Int) = select(position)
        })
        // This marks the pager's current page at hook-up; a page of 0 already matches the default.
        select(adapter.viewPager.currentItem)
    }

    private fun select(position: Int) {
        val adapter = tabAdapter ?: return
        // onPageScrolled fires every frame, so an unchanged position must not rebind all the tabs.
        if (adapter.indicatorPosition == position) return
        adapter.indicatorPosition = position
        // Every tab is rebound so each can restyle itself against indicatorPosition.
        adapter.notifyDataSetChanged()
        scrollToPosition(position)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // If the marked tab is not laid out (scrolled off), no bar is drawn this frame.
        val tab = layoutManager?.findViewByPosition(tabAdapter?.indicatorPosition ?: return) ?: return
        // The bar is 3 dp tall along the bottom edge.
        val height = 3 * resources.displayMetrics.density
        canvas.drawRect(tab.left.toFloat(), this.height - height, tab.right.toFloat(), this.height.toFloat(), indicator)
    }
}
