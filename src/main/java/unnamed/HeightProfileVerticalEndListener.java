/*
 * Animator listener tied to one HeightProfileView. It does work only in onAnimationEnd, where it
 * passes that view to the static HeightProfileView.clearVerticalAnimator; the other callbacks are
 * empty.
 */
package unnamed;

import android.animation.Animator;

import com.fennovo.views.HeightProfileView;

/**
 * Clears the vertical animator when its animation ends.
 */
public final class HeightProfileVerticalEndListener implements Animator.AnimatorListener {

  /**
   * Fixed at construction, so each end event acts on this same view, no matter which animator
   * delivers it.
   */
  final HeightProfileView view;

  public HeightProfileVerticalEndListener(HeightProfileView heightProfileView) {
    view = heightProfileView;
  }

  @Override
  public final void onAnimationStart(Animator animator) {}

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    // This runs after a cancel too, because Android calls onAnimationEnd after onAnimationCancel.
    HeightProfileView.clearVerticalAnimator(view);
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}
}
