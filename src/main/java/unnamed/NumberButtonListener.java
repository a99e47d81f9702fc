/*
 * On each change of the number button's value, starts a new BlurTask of the fragment with the new
 * value and ignores the old one. Every change creates and executes its own task, so quick changes
 * start several tasks.
 */
package unnamed;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import kotlin.jvm.internal.Intrinsics;

public final class NumberButtonListener implements ElegantNumberButton.OnValueChangeListener {
    public final SplashDialogFragment fragment;

    @Override
    public final void onValueChange(ElegantNumberButton elegantNumberButton, int oldValue, int newValue) {
        SplashDialogFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.new BlurTask(newValue).execute(new Void[0]);
    }

    public NumberButtonListener(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }
}
