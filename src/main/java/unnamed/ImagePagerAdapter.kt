package unnamed

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The more-apps pager: one page for each of the first four apps of AdManager.appList. */
class ImagePagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * At most four pages, fewer when the list is shorter. It throws if appList has not been
     * loaded.
     */
    override fun getCount(): Int = Math.min(4, AdManager.appList!!.size)

    override fun getItem(position: Int): Fragment = when (position) {
        // Positions 1 and 3 get the generic page, which reads its position from the arguments.
        0 -> FirstAppPageFragment()
        2 -> ThirdAppPageFragment()
        else -> AppPageFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
    }
}
