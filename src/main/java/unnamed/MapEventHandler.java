/*
 * Map listener that refreshes whether the zoom controls can zoom in or out each time the map
 * scrolls; zoom events do nothing here.
 */
package unnamed;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/** Keeps the zoom state of the controls up to date. */
final class MapEventHandler implements MapListener {
  final MapFollowController owner;

  MapEventHandler(MapFollowController controller) {
    owner = controller;
  }

  @Override
  public final boolean onScroll(ScrollEvent event) {
    owner.mapControls.setZoomState(owner.mapView.canZoomIn(), owner.mapView.canZoomOut());
    return false;
  }

  @Override
  public final boolean onZoom(ZoomEvent event) {
    return false;
  }
}
