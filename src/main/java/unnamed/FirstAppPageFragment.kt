package unnamed

import android.view.View

/** The pager's first page: the first app, opened through FirstAppLinkClickListener. */
class FirstAppPageFragment : AppPageFragment() {
    /**
     * Fixed at 0, so this page needs no "position" argument.
     */
    override val position: Int
        get() = 0

    override fun linkListener(): View.OnClickListener = FirstAppLinkClickListener(this)
}
