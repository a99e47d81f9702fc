package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class InsetsRequestOnAttach implements View.OnAttachStateChangeListener {

	@Override
	public void onViewAttachedToWindow(View view) {
		view.removeOnAttachStateChangeListener(this);
		AtomicInteger nextGeneratedId = ViewCompatHelper.NEXT_GENERATED_ID;
		view.requestApplyInsets();
	}

	@Override
	public void onViewDetachedFromWindow(View view) {}
}
