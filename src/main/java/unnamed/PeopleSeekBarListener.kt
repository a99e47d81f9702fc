package unnamed

import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.BgChangerActivity

/** The person's strength bar: progress 0..100 sets the front layer's filter intensity; on release the person is re-rendered. */
class PeopleSeekBarListener(val activity: BgChangerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress 0..100 maps to 0.0..1.0 (40 gives 0.4), applied live while dragging.
        activity.frontView?.setFilterIntensity(progress / 100.0f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The costlier re-render runs once on release, not on every step.
        activity.MaskLoadTask().execute()
    }
}
