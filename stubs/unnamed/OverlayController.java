// Stand-in for AppCompat WindowDecorActionBar internals (its overlay view and update listener are not public)
package unnamed;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

public class OverlayController {
    public View overlayView;

    public OverlayController(View overlayView) {
        this.overlayView = overlayView;
    }

    /** Each animation frame makes the overlay's parent redraw. */
    public final class OverlayUpdateCallback implements ViewPropertyAnimatorUpdateListener {
        public final OverlayController outer = OverlayController.this;

        @Override
        public void onAnimationUpdate(View view) {
            ((View) outer.overlayView.getParent()).invalidate();
        }
    }
}
