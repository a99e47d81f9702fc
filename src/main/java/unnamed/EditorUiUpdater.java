/*
 * When run, it deactivates the editor's filter controller and hides the neon icons and panels. It
 * then shows the tool list and re-anchors anchorLayout to mainLayout's left and right and to the
 * guideline through a cloned ConstraintSet. Next it merges the shot view's current bitmap with a
 * filtered copy, shows the merged image, commits the controller, hides the loading indicator and
 * posts a delayed refresh. Each editor field is null-checked just before use, so a missing view
 * throws NullPointerException partway through, after the earlier changes have already been
 * applied.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import destiny.backgroundchanger.Utils.activity.EditorActivity;
import destiny.backgroundchanger.Utils.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class EditorUiUpdater implements Runnable {

    public final EditorActivity activity;
    public EditorUiUpdater(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorActivity editor = this.activity;
        // Each editor field is re-read and passed through Intrinsics right before each use.
        Intrinsics.checkNotNullParameter(editor, "this$0");
        FilterController controller = editor.filterController;
        Intrinsics.checkNotNull(controller);
        controller.setActive(false);
        ImageView cleanNeonIcon = editor.cleanNeonIcon;
        Intrinsics.checkNotNull(cleanNeonIcon);
        // The icons, neon panels and erase icon hide, and the tool list shows.
        cleanNeonIcon.setVisibility(View.GONE);
        ImageView neonIcon = editor.neonIcon;
        Intrinsics.checkNotNull(neonIcon);
        neonIcon.setVisibility(View.GONE);
        ViewGroup toolList = editor.toolList;
        Intrinsics.checkNotNull(toolList);
        toolList.setVisibility(View.VISIBLE);
        ViewGroup confirmSaveNeon = editor.constraintLayoutConfirmSaveNeon;
        Intrinsics.checkNotNull(confirmSaveNeon);
        confirmSaveNeon.setVisibility(View.GONE);
        ViewGroup neonLayout = editor.constraintLayoutNeon;
        Intrinsics.checkNotNull(neonLayout);
        neonLayout.setVisibility(View.GONE);
        ImageView eraseIcon = editor.eraseNeonIcon;
        Intrinsics.checkNotNull(eraseIcon);
        eraseIcon.setVisibility(View.GONE);
        // The set starts as a copy of mainLayout's current constraints, so only the three
        // connections below differ when it is applied.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(editor.mainLayout);
        RelativeLayout anchor = editor.anchorLayout;
        Intrinsics.checkNotNull(anchor);
        int anchorId = anchor.getId();
        ConstraintUtils.connect(editor.mainLayout, constraints, anchorId, ConstraintSet.LEFT, ConstraintSet.LEFT, 0);
        anchor = editor.anchorLayout;
        Intrinsics.checkNotNull(anchor);
        anchorId = anchor.getId();
        // Unlike the two side links, this one goes through the guideline, pairing the BOTTOM and
        // TOP sides with a zero margin.
        ConstraintUtils.connectGuideline(editor.guideline, constraints, anchorId, ConstraintSet.BOTTOM, ConstraintSet.TOP, 0);
        anchor = editor.anchorLayout;
        Intrinsics.checkNotNull(anchor);
        anchorId = anchor.getId();
        ConstraintUtils.connect(editor.mainLayout, constraints, anchorId, ConstraintSet.RIGHT, ConstraintSet.RIGHT, 0);
        // The changes take effect only here; the cloned set is a detached copy until applyTo runs.
        constraints.applyTo(editor.mainLayout);
        View shotView = editor.shotView;
        Intrinsics.checkNotNull(shotView);
        // The unfiltered bitmap is read first; the filter then runs on a second read of the same
        // view, and mergeBitmaps gets both.
        Bitmap currentBitmap = shotView.getCurrentBitmap();
        controller = editor.filterController;
        Intrinsics.checkNotNull(controller);
        BitmapFilter filter = controller.filter;
        Intrinsics.checkNotNull(filter);
        shotView = editor.shotView;
        Intrinsics.checkNotNull(shotView);
        Bitmap filteredBitmap = filter.apply(shotView.getCurrentBitmap());
        Intrinsics.checkNotNull(currentBitmap);
        Bitmap mergedBitmap = editor.mergeBitmaps(currentBitmap, filteredBitmap);
        shotView = editor.shotView;
        Intrinsics.checkNotNull(shotView);
        shotView.setImageSource(mergedBitmap);
        controller = editor.filterController;
        Intrinsics.checkNotNull(controller);
        // The controller is committed only after the merged image is already on the shot view.
        controller.commit();
        editor.setLoadingVisible(false);
        editor.postDelayedRefresh();
    }
}
