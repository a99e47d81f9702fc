/*
 * Maps the bar's position linearly onto the GL view's filter intensity while it moves, so progress
 * 40 gives 0.4.
 */
package unnamed

import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.CartoonActivity

/** The cartoon screen's strength bar: progress 0..100 sets the sketch intensity 0.0..1.0. */
class SeekBarListener(val activity: CartoonActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Does nothing while the editor view or its GL view is null.
        activity.photoEditorView?.getGLSurfaceView()?.setFilterIntensity(progress / 100.0f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
