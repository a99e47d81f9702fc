package unnamed

import android.widget.SeekBar
import destiny.backgroundchanger.Utils.activity.EditorActivity
import java.text.MessageFormat

/** The filter and effect strength sliders: the rule is blended with the photo by progress / max. */
class IntensitySeekListener(val activity: EditorActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is a fraction of max, so 60 of 100 gives 0.6. A max of 0 would divide by zero.
        activity.shotView.glSurfaceView.setFilterIntensity(progress / seekBar.max.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

typealias EffectSeekListener = IntensitySeekListener

/**
 * The adjust slider: it moves the adjustment picked in the adjust list (0 to 1 of its range) and
 * shows the photo through the adjust rule with every adjustment's value.
 */
class AdjustValueSeekListener(val activity: EditorActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val adapter = activity.adjustAdapter
        // Only the picked model changes, and it must not be null; the others keep their values in
        // the rule.
        adapter.models[adapter.selectedPosition]!!.value = progress / seekBar.max.toFloat()
        // The whole rule is rebuilt on every move, from every model's current value.
        activity.filterController.glView.setFilterWithConfig(rule(adapter))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    companion object {
        /**
         * The adjust rule: each placeholder {i} gets item i's value, min + value * (max - min), to
         * three decimals (as text, so MessageFormat adds no grouping or locale signs).
         */
        @JvmStatic
        fun rule(adapter: AdjustAdapter): String = MessageFormat.format(adapter.formatPattern,
            *adapter.models.map { "${Math.round((it!!.minValue + it.value * (it.maxValue - it.minValue)) * 1000) / 1000f}" }
                .toTypedArray())
    }
}
