package unnamed;

import android.view.View;

/**
 * Closes the options dialog when the view is clicked.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final OptionsDialog dialog;

    @Override
    public final void onClick(View view) {
        BaseDialogFragment fragment = this.dialog;

        int i = OptionsDialog.DEFAULT_INDEX;

        Preconditions.checkNotNullParameter(fragment, "this$0");
        // Both flags are passed as false.
        fragment.dismissInternal(false, false);
    }

    public DismissClickListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }
}
