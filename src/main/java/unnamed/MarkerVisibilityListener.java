/*
 * Animator listener that keeps the marker unclickable while it animates: at the start it becomes
 * visible if in its animating state, and at the end it is hidden unless still animating, then made
 * clickable.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fennovo.views.MapMarkerView;

public final class MarkerVisibilityListener implements Animator.AnimatorListener {

  final MapMarkerView marker;

  public MarkerVisibilityListener(MapMarkerView mapMarkerView) {
    marker = mapMarkerView;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    if (MapMarkerView.isAnimating(marker)) {
      marker.setVisibility(View.VISIBLE);
    }
    marker.setClickable(false);
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    if (!MapMarkerView.isAnimating(marker)) {
      marker.setVisibility(View.GONE);
    }
    marker.setClickable(true);
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}
}
