/*
 * Uses the same tabbed-pager setup as the background variant, with ParentPagerAdapter and its own
 * layout and listeners. Child fragments go to childFragmentManager, the tabs mirror the pager's
 * adapter, and both are returned inside the inflated view.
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

import unnamed.HostActivity
import unnamed.ParentPagerAdapter
import unnamed.PageChangeListener
import unnamed.TabSelectedListener

class FragmentParent : Fragment() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: ParentPagerAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_parent, container, false)
        viewPager = view.findViewById<ViewPager>(R.id.my_viewpager)
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // throws unless the host is a HostActivity.
        pagerAdapter = ParentPagerAdapter(childFragmentManager, (requireActivity() as HostActivity))
        viewPager.adapter = pagerAdapter
        tabLayout = view.findViewById(R.id.my_tab_layout)
        // The tabs come from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(PageChangeListener())
        tabLayout.setOnTabSelectedListener(TabSelectedListener(this))
        return view
    }
}
