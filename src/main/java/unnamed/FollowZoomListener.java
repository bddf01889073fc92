/*
 * Forwards zoom-in and zoom-out requests from the map controls to the controller's map view, one
 * zoom step per call.
 */
package unnamed;

final class FollowZoomListener implements ZoomListener {
  final MapFollowController controller;

  FollowZoomListener(MapFollowController followController) {
    controller = followController;
  }

  @Override
  public final void onZoomIn() {
    controller.mapView.getController().zoomIn();
  }

  @Override
  public final void onZoomOut() {
    controller.mapView.getController().zoomOut();
  }
}
