/*
 * Click listener that closes the given dialog and then asks the CutOutActivity user to confirm
 * losing progress with a No/Yes AlertDialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import destiny.backgroundchanger.Utils.activity.CutOutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DiscardConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CutOutActivity activity;

    public DiscardConfirmListener(Dialog dialog, CutOutActivity cutActivity) {
        this.dialog = dialog;
        this.activity = cutActivity;
    }

    @Override
    public final void onClick(View view) {
        CutOutActivity activity = this.activity;
        // Kotlin null check on the captured activity; a null activity throws NullPointerException
        // before the first dialog is dismissed.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Warning!");
        builder.setMessage("Progress will be lost. Are you sure?");
        // "No" uses a shared singleton listener, while "Yes" gets a new listener bound to this
        // activity so it can act on it.
        CutOutNoClickListener noClickListener = CutOutNoClickListener.INSTANCE;
        builder.setNegativeButton("No", noClickListener);
        CutOutYesClickListener yesClickListener = new CutOutYesClickListener(activity);
        builder.setPositiveButton("Yes", yesClickListener);
        // The first dialog is already dismissed here, so declining leaves the user with no dialog
        // shown.
        builder.create().show();
    }
}
