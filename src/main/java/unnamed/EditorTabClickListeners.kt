/*
 * Twelve tab listeners each hold the EditorActivity and hand the tapped view to one of its
 * show…Tab methods. The list, label and indicator are all chosen in those methods, so these
 * classes keep no state beyond the activity.
 */
package unnamed

import android.view.View
import destiny.backgroundchanger.Utils.activity.EditorActivity

// The editor's filter and effect tabs: each shows its own list, label and indicator through the
// activity's tab handler for that list.

class AllFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    /**
     * The seven filter tabs, from here to LegacyFiltersClickListener, differ only in the activity
     * method they call. A new filter tab needs its own method and a listener of this same form.
     */
    override fun onClick(view: View) = activity.showAllFilterTab(view)
}

class BwFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showBwFilterTab(view)
}

class VintageFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showVintageFilterTab(view)
}

class SmoothFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showSmoothFilterTab(view)
}

class ColdFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showColdFilterTab(view)
}

class WarmFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showWarmFilterTab(view)
}

class LegacyFiltersClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showLegacyFilterTab(view)
}

/**
 * The five effect tabs start here. A handler's name does not always match its class name.
 */
class HardmixClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showHardmixEffectTab(view)
}

/** The effect panel's "Burn" tab: the colour blend list. */
class BurnClickListener(val activity: EditorActivity) : View.OnClickListener {
    /**
     * This calls the colour handler, not a burn one, so what the Burn tab shows is decided by
     * showColorEffectTab.
     */
    override fun onClick(view: View) = activity.showColorEffectTab(view)
}

/** The effect panel's dodge tab (DodgeClickListener is DodgeAdapter's item click). */
class EditorDodgeClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showDodgeEffectTab(view)
}

class DivideClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showDivideEffectTab(view)
}

class OverlayClickListener(val activity: EditorActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.showOverlayEffectTab(view)
}
