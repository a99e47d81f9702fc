/*
 * Animator update listener that applies the animator's current value to the holder's view as equal
 * X and Y scale.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScaleViewHolder holder;

	public ScaleAnimatorListener(ScaleViewHolder holder) {
		this.holder = holder;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float scale = (Float) animation.getAnimatedValue();
        holder.scaledView.setScaleX(scale);
        holder.scaledView.setScaleY(scale);
    }
}
