/*
 * Animator listener bound to one HeightProfileView. It acts only in onAnimationEnd, where it
 * passes that view to the static HeightProfileView.clearHorizontalAnimator, and it keeps no state
 * besides the view.
 */
package unnamed;

import android.animation.Animator;

import com.fennovo.views.HeightProfileView;

/**
 * Clears the horizontal animator once its animation ends; start, repeat and cancel do nothing
 * here.
 */
public final class HeightProfileHorizontalEndListener implements Animator.AnimatorListener {

  /**
   * Set once in the constructor, so every end event clears the animator of the view this listener
   * was built for, whichever animator reports it.
   */
  final HeightProfileView view;

  public HeightProfileHorizontalEndListener(HeightProfileView heightProfileView) {
    view = heightProfileView;
  }

  @Override
  public final void onAnimationStart(Animator animator) {}

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    // Android also calls onAnimationEnd after a cancel, so this runs then as well.
    HeightProfileView.clearHorizontalAnimator(view);
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}
}
