package unnamed

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton
import destiny.backgroundchanger.Utils.activity.SplashColorActivity

/** The splash colour screen's number button: blurs the picture again at the new level. */
class BrushValueListener(val activity: SplashColorActivity) : ElegantNumberButton.OnValueChangeListener {
    override fun onValueChange(view: ElegantNumberButton, oldValue: Int, newValue: Int) {
        // Each step starts a new BlurTask at the new level; nothing here cancels earlier ones.
        activity.BlurTask(newValue.toFloat()).execute()
    }
}
