/*
 * Finishes a view's exit animation when the transition ends: it clears the view's animation, ends
 * the parent's pending transition for that view, then reports completion.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class AnimationEndCallback implements TransitionUtils.Callback {

    public final FragmentTransitionHost.Callback callback;
    public final ViewGroup parent;
    public final View view;


    @Override
    public void onTransitionEnd() {
        view.clearAnimation();
        parent.endViewTransition(view);
        callback.onComplete();
    }

    /**
     * The host argument is not stored; only the view, the parent and the completion callback are
     * kept.
     */
    public AnimationEndCallback(FragmentTransitionHost host, View view, ViewGroup parent, FragmentTransitionHost.Callback callback
    ) {
        super();
        this.view = view;
        this.parent = parent;
        this.callback = callback;
    }
}
