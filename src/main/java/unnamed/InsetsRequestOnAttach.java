/*
 * One-shot attach listener: on the first attach it unregisters itself, then asks the view to apply
 * window insets again.
 */
package unnamed;

import android.view.View;


public final class InsetsRequestOnAttach implements View.OnAttachStateChangeListener {

	@Override
	public void onViewAttachedToWindow(View view) {
		view.removeOnAttachStateChangeListener(this);
		view.requestApplyInsets();
	}

	@Override
	public void onViewDetachedFromWindow(View view) {}
}
