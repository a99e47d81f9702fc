package unnamed;

import android.animation.ValueAnimator;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScaleViewHolder holder;

	public ScaleAnimatorListener(ScaleViewHolder ma) {
		holder = ma;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = (Float) animation.getAnimatedValue();
        holder.scaledView.setScaleX(animatedFraction);
        holder.scaledView.setScaleY(animatedFraction);
    }
}
