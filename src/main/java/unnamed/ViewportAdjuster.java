/*
 * Runnable that sizes CartoonActivity's photo editor view to fit inside photoWrapper while keeping
 * the GL render viewport's aspect ratio, then applies a fixed sketch filter at full intensity and
 * ends loading. It compares the height the view would need at full display width with the
 * wrapper's height, then uses either a full-width or a full-height layout, centred in both cases.
 * The wrapper, editor view, GL view and render viewport must all exist.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import destiny.backgroundchanger.Utils.activity.CartoonActivity;
import destiny.backgroundchanger.Utils.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewportAdjuster implements Runnable {

    public final CartoonActivity activity;

    public ViewportAdjuster(CartoonActivity cartoonActivity) {
        this.activity = cartoonActivity;
    }

    @Override
    public final void run() {
        CartoonActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // The display width stands in for the width the view would get with MATCH_PARENT.
        display.getSize(point);
        int width = point.x;
        RelativeLayout relativeLayout = activity.photoWrapper;
        Intrinsics.checkNotNull(relativeLayout);
        int height = relativeLayout.getHeight();
        View view = activity.photoEditorView;
        RenderViewport renderViewport = null;
        Integer widthNum = null;
        FilterGLView glView = view == null ? null : view.getGLSurfaceView();
        if(glView!=null && (renderViewport=glView.getRenderViewport())!=null){
            widthNum = renderViewport.width;
        }

        // Throws NullPointerException when the editor view, its GL view or its render viewport is
        // missing; the same holds for the height below.
        Intrinsics.checkNotNull(widthNum);
        int viewportWidth = widthNum.intValue();

        Integer heightNum = null;
        View view1 = activity.photoEditorView;
        FilterGLView secondGlView = view1 == null ? null : view1.getGLSurfaceView();
        if(secondGlView!=null && (renderViewport=secondGlView.getRenderViewport())!=null){
            heightNum = renderViewport.height;
        }

        Intrinsics.checkNotNull(heightNum);
        // Fit the editor view into the wrapper, keeping the render viewport's aspect ratio
        if ((int) (((float) width) * heightNum.intValue() / ((float) viewportWidth)) <= height) {
            // Example: a 1080-wide display and a 1000x1500 viewport need 1080*1500/1000 = 1620; a
            // wrapper at least 1620 tall takes this branch, which fills the width and lets the
            // view size its own height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View view2 = activity.photoEditorView;
            if (view2 != null) {
                view2.setLayoutParams(layoutParams);
            }
            View view3 = activity.photoEditorView;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
        } else {
            int viewportHeight = heightNum.intValue();
            // Otherwise the width is scaled from the wrapper height: a 1400-tall wrapper with the
            // same 1000x1500 viewport gives 1400*1000/1500 = 933 after truncation, with the height
            // filling the parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (((float) height) * ((float) viewportWidth) / ((float) viewportHeight)), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View view4 = activity.photoEditorView;
            if (view4 != null) {
                view4.setLayoutParams(layoutParams);
            }
            View view5 = activity.photoEditorView;
            if (view5 != null) {
                view5.setVisibility(View.VISIBLE);
            }
        }
        // Filter setup runs after the layout change; a missing editor, seek bar or surface view is
        // skipped, but a controller with a null filterView throws.
        FilterController filterController = activity.photoEditor;
        if (filterController != null) {
            View filterView = filterController.filterView;
            Intrinsics.checkNotNull(filterView);
            filterView.setFilterEffect("#unpack @style sketch 0.9");
        }
        SeekBar seekBar = activity.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(100);
        }
        View view7 = activity.photoEditorView;
        if (view7 != null) {
            FilterGLView surfaceView = view7.getGLSurfaceView();
            if (surfaceView != null) {
                surfaceView.setFilterIntensity(1.0f);
            }
        }
        // Loading ends only after layout and filter setup, so an exception above leaves the
        // activity in its loading state.
        activity.setLoading(false);
    }

}
