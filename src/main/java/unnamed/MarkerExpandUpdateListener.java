/*
 * Resizes the marker view on each frame of a Float animator, between icon size and full marker
 * size, by rewriting its layout params and relaying it out.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.views.MapMarkerView;

public final class MarkerExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final MapMarkerView marker;

  public MarkerExpandUpdateListener(MapMarkerView mapMarkerView) {
    marker = mapMarkerView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (marker.getLayoutParams() != null) {
      float animatedValue = (Float) valueAnimator.getAnimatedValue();
      // Size is icon + (marker - icon) * value, truncated, so 0 gives icon size and 1 marker size;
      // e.g. icon 40 and marker 120 at 0.5 give 80.
      marker.getLayoutParams().width =
          ((int)
                  ((MapMarkerView.getMarkerWidth(marker) - MapMarkerView.getIconWidth(marker))
                      * animatedValue))
              + MapMarkerView.getIconWidth(marker);
      marker.getLayoutParams().height =
          ((int)
                  (animatedValue
                      * (MapMarkerView.getMarkerHeight(marker)
                          - MapMarkerView.getIconHeight(marker))))
              + MapMarkerView.getIconHeight(marker);
      marker.requestLayout();
      marker.invalidate();
    }
  }
}
