/*
 * On click, dismisses the held dialog fragment through dismissInternal with both flags false; a
 * null fragment fails the Intrinsics check before any dismissal.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        BaseDialogFragment fragment = this.dialog;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissInternal(false, false);
    }

    public DismissClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }
}
