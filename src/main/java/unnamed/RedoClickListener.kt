package unnamed

import android.view.View

/** Redo in the brush dialogs (mosaic, colour brush, blur/splash): puts back the last stroke undone. */
class RedoClickListener private constructor(private val redo: () -> Unit) : View.OnClickListener {
    /**
     * The view is read when a tap comes, not when the listener is built, so it may be set later.
     */
    constructor(fragment: MosaicFragment) : this({ fragment.mosaicView!!.redo() })
    constructor(fragment: ColorBrushFragment) : this({ fragment.coloredView!!.redo() })
    constructor(fragment: SplashDialogFragment) : this({ fragment.splashView!!.redo() })

    override fun onClick(view: View) = redo()
}
