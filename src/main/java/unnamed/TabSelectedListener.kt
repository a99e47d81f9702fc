package unnamed

import com.google.android.material.tabs.TabLayout
import destiny.backgroundchanger.Utils.fragment.FragmentParent

/** A design group tab shows its page and becomes SpiralFragment's current tab. */
class TabSelectedListener(private val fragment: FragmentParent) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The label, not the index, becomes currentTab. A tab without text stores "null".
        SpiralFragment.currentTab = tab.text.toString()
        fragment.viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
