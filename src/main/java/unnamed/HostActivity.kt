package unnamed

import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity

/** The spiral screen, as the tab fragments (FragmentParent, BGFragmentParent) name their host. */
typealias HostActivity = SpiralBackgroundActivity
