package unnamed

import android.view.View

/** The pager's third page: the third app, opened through OpenLinkClickListener. */
class InfoFragment : AppPageFragment() {
    override val position: Int
        get() = 2

    override fun linkListener(): View.OnClickListener = OpenLinkClickListener(this)
}
