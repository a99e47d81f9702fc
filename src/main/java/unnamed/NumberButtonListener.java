package unnamed;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

/**
 * Starts an update task on the fragment each time the number changes.
 */
public final class NumberButtonListener implements ElegantNumberButton.OnValueChangeListener {
    public final CountSettingsFragment fragment;

    @Override
    public final void onValueChange(ElegantNumberButton elegantNumberButton, int oldValue, int newValue) {
        CountSettingsFragment fragment = this.fragment;

        int mode = CountSettingsFragment.defaultMode;

        Preconditions.checkNotNullParameter(fragment, "this$0");
        // Only the new value is passed; the old value is ignored.
        fragment.new UpdateTask(newValue).execute(new Void[0]);
    }

    public NumberButtonListener(CountSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
