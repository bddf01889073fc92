/*
 * Click handler for a zoom button that calls zoom-in on the button's zoom listener, doing nothing
 * when no listener is set.
 */
package unnamed;

import android.view.View;

import com.fennovo.views.ZoomButton;

public final class ZoomInClickListener implements View.OnClickListener {

  final ZoomButton button;

  public ZoomInClickListener(ZoomButton zoomButton) {
    button = zoomButton;
  }

  @Override
  public final void onClick(View v) {
    if (ZoomButton.getZoomListenerOf(button) != null) {
      ZoomButton.getZoomListenerOf(button).onZoomIn();
    }
  }
}
