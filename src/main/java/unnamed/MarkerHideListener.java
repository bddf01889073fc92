/*
 * Animator listener for hiding the marker: shows it at the start if the marker is in its animating
 * state, and at the end hides it, restores full alpha and makes it unclickable.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fennovo.views.MapMarkerView;

public final class MarkerHideListener implements Animator.AnimatorListener {

  final MapMarkerView marker;

  public MarkerHideListener(MapMarkerView mapMarkerView) {
    marker = mapMarkerView;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    if (MapMarkerView.isAnimating(marker)) {
      marker.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    marker.setVisibility(View.GONE);
    // Resets alpha to 1 at once, so the marker is not left faded the next time it is shown.
    ObjectAnimator.ofFloat(marker, "alpha", 1.0f).setDuration(0L).start();
    marker.setClickable(false);
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}
}
