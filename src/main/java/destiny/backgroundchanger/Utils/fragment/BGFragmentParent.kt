/*
 * Hosts a tabbed pager. onCreateView inflates the layout and fills the ViewPager from a
 * BGPagerAdapter whose pages live in this fragment's child fragment manager. It then builds the
 * tabs from that pager and attaches the tab and page listeners.
 */
package destiny.backgroundchanger.Utils.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import destiny.backgroundchanger.R

import unnamed.BGPageChangeListener
import unnamed.BGPagerAdapter
import unnamed.BGTabFragment
import unnamed.BGTabSelectedListener
import unnamed.HostActivity

class BGFragmentParent : Fragment() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: BGPagerAdapter
    var pageItems : ArrayList<BGTabFragment>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_parent_bg, container, false)
        viewPager = view.findViewById(R.id.my_viewpager_bg)
        // activity!! throws if the fragment is detached, and the cast fails unless the host is a
        // HostActivity.
        pagerAdapter = BGPagerAdapter(childFragmentManager, activity!! as HostActivity)
        viewPager.adapter = pagerAdapter
        tabLayout = view.findViewById(R.id.my_tab_layout_bg)
        // The adapter must be set before this call, because the tabs are populated from the
        // pager's current adapter.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setOnTabSelectedListener(BGTabSelectedListener(this))
        viewPager.addOnPageChangeListener(BGPageChangeListener())
        return view
    }
}
