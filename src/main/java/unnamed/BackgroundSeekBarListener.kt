package unnamed

import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/**
 * The background's strength bar: progress 0..100 sets the background layer's filter intensity (kept in
 * activity.intensity for the next background picked); on release the background is re-rendered.
 */
class BackgroundSeekBarListener(val activity: BgChangerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Example: progress 40 gives 0.4. The float divisor avoids integer division, which would
        // give 0.
        activity.intensity = progress / 100.0f
        activity.backView?.setFilterIntensity(activity.intensity)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The full re-render runs only on release, not on every drag step.
        activity.BackgroundLoadTask().execute()
    }
}
