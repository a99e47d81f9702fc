package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.fragment.PermisionFragment

/** The permission page's "Allow": asks for storage access. */
class AllowClickListener(val fragment: PermisionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both the request and its result are handled by the fragment.
        fragment.requestPermissions()
    }
}
