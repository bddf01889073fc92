/*
 * Fades the height profile's fill by setting its paint alpha from each animated value and
 * redrawing the view, so the animator must produce Integer values.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileAlphaListener implements ValueAnimator.AnimatorUpdateListener {

  final HeightProfileView view;

  public HeightProfileAlphaListener(HeightProfileView heightProfileView) {
    view = heightProfileView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    HeightProfileView.getFillPaint(view).setAlpha((Integer) animation.getAnimatedValue());
    view.invalidate();
  }
}
