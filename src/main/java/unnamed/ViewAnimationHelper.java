/*
 * Chains property-animation settings onto a View held by weak reference. Each builder method
 * fetches the view, applies the setting to view.animate() and returns this, so calls can be
 * chained. Once the view has been collected, every call does nothing. The listener methods adapt
 * framework Animator callbacks to the androidx listener interfaces, passing the view instead of
 * the animator.
 */
package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

final public class ViewAnimationHelper {
    /**
     * Weak so that the helper does not keep a detached view alive.
     */
    public WeakReference<View> viewRef;
    public int layer = -1;

    public ViewAnimationHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimationHelper alphaTo(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }

    public void cancelAnimation() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewAnimationHelper duration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public ViewAnimationHelper listener(ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) {
            attachListener(view, listener);
        }
        return this;
    }

    /**
     * A null listener clears any listener set earlier on the view's animator.
     */
    public final void attachListener(final View view, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            // Each framework callback forwards the view, not the Animator, to match the androidx
            // listener signature.
            view.animate().setListener(new AnimatorListenerAdapter() {
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(view);
                }

                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(view);
                }

                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public ViewAnimationHelper updateListener(final ViewPropertyAnimatorUpdateListener updateListener) {
        View view = this.viewRef.get();
        if (view != null) {
            final ViewPropertyAnimatorUpdateListener callback = updateListener;
            final View view2 = view;
            // The callback is cast to OverlayController.OverlayUpdateCallback. A null callback
            // removes the update listener.
            view2.animate().setUpdateListener(callback != null ? new ValueAnimator.AnimatorUpdateListener() {
                // Invalidates the overlay view's parent on every animation frame so it redraws as
                // the animation runs.
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((View) (((OverlayController.OverlayUpdateCallback) callback).outer.overlayView.getParent())).invalidate();
                }
            } : null);
        }
        return this;
    }

    public ViewAnimationHelper translateY(float translationY) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
        return this;
    }

}
