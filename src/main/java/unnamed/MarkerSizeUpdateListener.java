/*
 * Sets the marker view's width and height on each frame of a Float animator, interpolating between
 * icon size and full marker size, then relays out and redraws it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.views.MapMarkerView;

public final class MarkerSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final MapMarkerView marker;

  public MarkerSizeUpdateListener(MapMarkerView mapMarkerView) {
    marker = mapMarkerView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (marker.getLayoutParams() != null) {
      float animatedValue = (Float) valueAnimator.getAnimatedValue();
      // Width is iconWidth + (markerWidth - iconWidth) * value, truncated; e.g. 48 and 160 at 0.25
      // give 48 + 28 = 76.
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
