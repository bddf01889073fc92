/*
 * Per-frame listener bound to one HeightProfileView. Each tick writes the animator's current value
 * as the view's horizontal fraction and then invalidates the view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileHorizontalListener implements ValueAnimator.AnimatorUpdateListener {

  final HeightProfileView view;

  public HeightProfileHorizontalListener(HeightProfileView heightProfileView) {
    view = heightProfileView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; this sets the horizontal fraction and redraws.
    HeightProfileView.setHorizontalFraction(view, (Float) animation.getAnimatedValue());
    // Invalidating after the write schedules a redraw, so the new fraction can be drawn; without
    // it the change would show only on some later redraw.
    view.invalidate();
  }
}
