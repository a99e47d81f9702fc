package unnamed

import com.google.android.material.tabs.TabLayout
import destiny.backgroundchanger.Utils.fragment.BGFragmentParent

/** A background category tab shows its page; its category is the theme folder its items are found in. */
class BGTabSelectedListener(private val fragment: BGFragmentParent) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // themeName is static and shared by every page, so it is set before the page becomes
        // current.
        PageListFragment.themeName = tab.text.toString()
        fragment.viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
