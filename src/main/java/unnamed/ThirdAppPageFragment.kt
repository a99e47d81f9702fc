package unnamed

import android.view.View

/** The pager's third page: the third app, opened through ThirdAppLinkClickListener. */
class ThirdAppPageFragment : AppPageFragment() {
    /**
     * Zero-based: 2 is the third page, matching appList[2] in the listener.
     */
    override val position: Int
        get() = 2

    override fun linkListener(): View.OnClickListener = ThirdAppLinkClickListener(this)
}
