package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** A background category page of the spiral screen's background tabs. */
typealias BGTabFragment = PageListFragment

/** The spiral screen's background categories, one page each (its PageData in the "data" argument). */
class BGPagerAdapter(fm: FragmentManager, private val spiral: HostActivity) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The page count follows backgroundPages; the adapter must be told when that list changes.
     */
    override fun getCount() = spiral.backgroundPages.size

    /**
     * getItem runs only for pages not created yet. PageData must be Serializable to go into the
     * "data" argument.
     */
    override fun getItem(position: Int): Fragment =
        BGTabFragment().apply { arguments = Bundle().apply { putSerializable("data", spiral.backgroundPages[position]) } }

    override fun getPageTitle(position: Int) = spiral.backgroundPages[position].name
}
