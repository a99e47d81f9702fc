/*
 * Handles a click on a dialog button. It dismisses the dialog, then opens the app's own store
 * details page, built from its package name, in whatever app handles a VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import destiny.backgroundchanger.Utils.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RateAppClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;

    public RateAppClickListener(Dialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog currentDialog = this.dialog;
        Activity host = this.activity;
        Intrinsics.checkNotNullParameter(currentDialog, "$dialog");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The dialog is dismissed before the intent is tried, so it closes even when no app can
        // open the page.
        currentDialog.dismiss();
        // The package name is appended directly to the store prefix, with no encoding.
        String storeUrl = Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", host.getPackageName());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            host.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no app handles the VIEW intent for this URL. A short toast
            // is shown instead.
            Toast.makeText(host, "Please Install Browser", Toast.LENGTH_SHORT).show();
        }
    }
}
