package unnamed

import android.view.View

/** The pager's first page: the first app, opened through OpenLinkClickListener2. */
class LinkFragment : AppPageFragment() {
    override val position: Int
        get() = 0

    override fun linkListener(): View.OnClickListener = OpenLinkClickListener2(this)
}
