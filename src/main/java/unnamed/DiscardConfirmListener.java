package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

import destiny.backgroundchanger.Utils.activity.CutOutActivity;

public final class DiscardConfirmListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public DiscardConfirmListener(CutOutActivity cutActivity) {
        this.activity = cutActivity;
    }

    @Override
    public final void onClick(View view) {
        CutOutActivity activity = this.activity;
        int zero = CutOutActivity.ZERO;
        NullChecks.checkParameter(activity, "this$0");
        // Two-button confirm dialog: "No" closes through the shared listener, "Yes" hands off to a
        // listener holding the activity.
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(activity);
        builder.params.d = "Warning!";
        AlertController.AlertParams alertParams = builder.params;
        alertParams.f = "Progress will be lost. Are you sure?";
        NoClickListener noClickListener = NoClickListener.INSTANCE;
        alertParams.g = "No";
        alertParams.h = noClickListener;
        YesClickListener yesClickListener = new YesClickListener(activity);
        alertParams.i = "Yes";
        alertParams.j = yesClickListener;
        builder.create().show();
    }
}
