package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The spiral screen's design groups, one SpiralFragment page each (its DesignGroup in the "data" argument). */
class ParentPagerAdapter(fm: FragmentManager, private val spiral: HostActivity) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Count and titles read spiralGroups live; a change needs notifyDataSetChanged.
     */
    override fun getCount() = spiral.spiralGroups.size

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    override fun getItem(position: Int): Fragment =
        SpiralFragment().apply { arguments = Bundle().apply { putSerializable("data", spiral.spiralGroups[position]) } }

    override fun getPageTitle(position: Int) = spiral.spiralGroups[position].name
}
