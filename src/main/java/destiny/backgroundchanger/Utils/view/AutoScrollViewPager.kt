package destiny.backgroundchanger.Utils.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * The more-apps pager with its auto-scroll settings. MoreAppsActivity stops the auto-scroll and
 * nothing in the program starts it, so its pages turn by hand.
 */
class AutoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var autoScroll = false
    private var interval = 0L
    private var cycle = false
    private var stopScrollWhenTouch = false

    /**
     * This only clears the flag; paging stays ViewPager's own swipe handling.
     */
    fun stopAutoScroll() {
        autoScroll = false
    }

    /**
     * The stored settings do not turn pages by themselves.
     */
    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun setCycle(cycle: Boolean) {
        this.cycle = cycle
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }
}
