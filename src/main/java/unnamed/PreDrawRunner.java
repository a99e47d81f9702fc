/*
 * Runs an action once, just before the view's next draw, and then removes itself. The static
 * factory registers the runner as both a pre-draw listener and an attach-state listener. If the
 * view is detached before it draws, the runner unregisters and the action is dropped.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public final class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

  public final View view;

  public ViewTreeObserver observer;

  public final Runnable action;

  public PreDrawRunner(View view, Runnable action) {
	this.view = view;
	this.observer = view.getViewTreeObserver();
	this.action = action;
  }

  public static PreDrawRunner runOnNextPreDraw(View view, Runnable action) {

	Objects.requireNonNull(view, "view == null");

	PreDrawRunner runner = new PreDrawRunner(view, action);

	view.getViewTreeObserver().addOnPreDrawListener(runner);
	view.addOnAttachStateChangeListener(runner);

	return runner;

  }

  /**
   * Removes the runner from the stored observer if it is still alive, and otherwise from the
   * view's current observer, because a stored observer can die when the view's tree changes.
   */
  public void unregister() {

	(observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
	view.removeOnAttachStateChangeListener(this);

  }

  @Override
  public boolean onPreDraw() {

	this.unregister();
	action.run();

	// Returning true lets the current draw go ahead.
	return true;

  }

  @Override
  public void onViewAttachedToWindow(View v) {
	// Refreshes the stored observer, because attaching can give the view a different tree
	// observer.
	this.observer = v.getViewTreeObserver();
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
	this.unregister();
  }

}
