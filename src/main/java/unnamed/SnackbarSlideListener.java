/*
 * On each animation frame, moves a bottom bar's view vertically to the animator's current integer
 * value and keeps the last value it applied.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarSlideListener implements ValueAnimator.AnimatorUpdateListener {

  public final BaseTransientBottomBar bar;
  public int lastTranslationY;

  public SnackbarSlideListener(BaseTransientBottomBar bar) {
    this.bar = bar;
    this.lastTranslationY = 0;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast requires the animator to produce Integer values, as an int animator does.
    int currentTranslationY = (int) animation.getAnimatedValue();
    bar.getView().setTranslationY(currentTranslationY);
    lastTranslationY = currentTranslationY;
  }
}
