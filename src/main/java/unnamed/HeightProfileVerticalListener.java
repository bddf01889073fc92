/*
 * Per-frame listener tied to one HeightProfileView. On every tick it stores the animator's current
 * value as the view's vertical fraction and asks for a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileVerticalListener implements ValueAnimator.AnimatorUpdateListener {

  final HeightProfileView view;

  public HeightProfileVerticalListener(HeightProfileView heightProfileView) {
    view = heightProfileView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; this sets the vertical fraction and redraws.
    HeightProfileView.setVerticalFraction(view, (Float) animation.getAnimatedValue());
    // Comes after the write, so the redraw it schedules can draw the new vertical fraction instead
    // of waiting for an unrelated redraw.
    view.invalidate();
  }
}
