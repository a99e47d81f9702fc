/*
 * Drives a ViewPager carousel of MainFragment pages and rescales neighbouring pages while the user
 * swipes. getItem gives the activity's start page a scale of 1.0 and every other page 0.8.
 * onPageScrolled finds the live page layouts through the tags FragmentPagerAdapter assigns, then
 * interpolates their scales.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.CarouselLinearLayout
import destiny.backgroundchanger.Utils.activity.MainActivity

class CarouselPagerAdapter(val context: MainActivity, val fragmentManager: FragmentManager) :
    FragmentPagerAdapter(
        fragmentManager
    ), ViewPager.OnPageChangeListener {
    var scale = 0f

    override fun getCount(): Int {
        // Any failure reading the activity's count yields zero pages.
        var count = 0
        try {
            count = context.defaultPageCount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return count
    }

    override fun getItem(position: Int): Fragment {
        var position = position
        try {
            scale = if (position == context.startPage) {
                1.0f
            } else {
                0.8f
            }
            // Wraps position into range: with a count of 5, position 7 becomes 2. A zero count
            // throws here, is caught, and the raw position is kept.
            position = position % context.defaultPageCount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Fragment.instantiate(context, MainFragment::class.java.name, Bundle().apply {
            putInt("position", position)
            putFloat("scale", scale)
        })
    }

    // a utility method used internally
    fun getCarouselLayout(position: Int): CarouselLinearLayout {
        // Rebuilds FragmentPagerAdapter's page tag from the pager id and position. The !! calls
        // throw while a page has no fragment or view yet, and onPageScrolled catches that.
        val fragment =
            fragmentManager.findFragmentByTag("android:switcher:" + context.mainPager?.id + ":" + position)
        return fragment!!.view!!.findViewById<CarouselLinearLayout>(R.id.root_container)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // double-check if positionOffset is between 0 and 1
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {
                // make the first pager bigger while cycling through
                val current = getCarouselLayout(position)
                val next = getCarouselLayout(position + 1)
                // At offset 0.5 both pages sit near 0.9. On the last page the lookup of position +
                // 1 throws before either page is scaled.
                current.setScaleBoth(1 - 0.19999999f * positionOffset)
                next.setScaleBoth(0.8f + 0.19999999f * positionOffset)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
