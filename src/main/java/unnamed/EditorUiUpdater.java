package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import destiny.backgroundchanger.Utils.activity.EditorActivity;
import destiny.backgroundchanger.Utils.view.View;

/**
 * Touches views, so this must run on the UI thread.
 */
public final class EditorUiUpdater implements Runnable {

    public final EditorActivity activity;
    public EditorUiUpdater(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorActivity editor = this.activity;
        int maxDimension = EditorActivity.MAX_EDIT_DIMENSION;
        // Each editor field is re-read and passed through KotlinChecks right before each use.
        KotlinChecks.checkParameterNotNull(editor, "this$0");
        FilterController controller = editor.filterController;
        KotlinChecks.checkNotNull(controller);
        controller.setActive(false);
        ImageView iconJ = editor.iconJ;
        KotlinChecks.checkNotNull(iconJ);
        // 8 is View.GONE and 0 is View.VISIBLE: the icons, neon panels and erase icon hide, and
        // the filter list shows.
        iconJ.setVisibility(8);
        ImageView iconH = editor.iconH;
        KotlinChecks.checkNotNull(iconH);
        iconH.setVisibility(8);
        ViewGroup filterList = editor.filterList;
        KotlinChecks.checkNotNull(filterList);
        filterList.setVisibility(0);
        ViewGroup confirmSaveNeon = editor.constraintLayoutConfirmSaveNeon;
        KotlinChecks.checkNotNull(confirmSaveNeon);
        confirmSaveNeon.setVisibility(8);
        ViewGroup neonLayout = editor.constraintLayoutNeon;
        KotlinChecks.checkNotNull(neonLayout);
        neonLayout.setVisibility(8);
        ImageView eraseIcon = editor.eraseIconA;
        KotlinChecks.checkNotNull(eraseIcon);
        eraseIcon.setVisibility(8);
        // Copies mainLayout's current constraints, rewires anchorLayout to the layout and
        // guideline, then applies the result back.
        ConstraintSetBuilder constraints = new ConstraintSetBuilder();
        constraints.cloneFrom(editor.mainLayout);
        RelativeLayout anchor = editor.anchorLayout;
        KotlinChecks.checkNotNull(anchor);
        int anchorId = anchor.getId();
        CgeUtils.connectToLayout(editor.mainLayout, constraints, anchorId, 1, 1, 0);
        anchor = editor.anchorLayout;
        KotlinChecks.checkNotNull(anchor);
        anchorId = anchor.getId();
        CgeUtils.connectToGuideline(editor.guideline, constraints, anchorId, 4, 3, 0);
        anchor = editor.anchorLayout;
        KotlinChecks.checkNotNull(anchor);
        anchorId = anchor.getId();
        CgeUtils.connectToLayout(editor.mainLayout, constraints, anchorId, 2, 2, 0);
        constraints.applyTo(editor.mainLayout);
        View shotView = editor.shotView;
        KotlinChecks.checkNotNull(shotView);
        // Keeps the unfiltered bitmap, so the merge combines the original with its filtered copy.
        Bitmap currentBitmap = shotView.getCurrentBitmap();
        controller = editor.filterController;
        KotlinChecks.checkNotNull(controller);
        BitmapFilter filter = controller.filter;
        KotlinChecks.checkNotNull(filter);
        shotView = editor.shotView;
        KotlinChecks.checkNotNull(shotView);
        Bitmap filteredBitmap = filter.apply(shotView.getCurrentBitmap());
        KotlinChecks.checkNotNull(currentBitmap);
        Bitmap mergedBitmap = editor.mergeBitmaps(currentBitmap, filteredBitmap);
        shotView = editor.shotView;
        KotlinChecks.checkNotNull(shotView);
        // The merged result is shown first. Then the filter is committed, the loader hidden, and a
        // refresh posted, in that order.
        shotView.setImageSource(mergedBitmap);
        controller = editor.filterController;
        KotlinChecks.checkNotNull(controller);
        controller.commit();
        editor.setLoadingVisible(false);
        editor.postDelayedRefresh();
    }
}
