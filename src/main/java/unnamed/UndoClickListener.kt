package unnamed

import android.view.View

/** Undo in the brush dialogs (mosaic, colour brush, blur/splash): takes back the last stroke. */
class UndoClickListener private constructor(private val undo: () -> Unit) : View.OnClickListener {
    /**
     * Each lambda reads the fragment's view when undo is tapped, not when the listener is made, so
     * a view still null at that moment throws.
     */
    constructor(fragment: MosaicFragment) : this({ fragment.mosaicView!!.undo() })
    constructor(fragment: ColorBrushFragment) : this({ fragment.coloredView!!.undo() })
    constructor(fragment: SplashDialogFragment) : this({ fragment.splashView!!.undo() })

    override fun onClick(view: View) = undo()
}
