package unnamed;

/** Keeps the zoom state of the controls up to date. */
final class MapEventHandler implements GestureListener {
  final MapFollowController owner;

  MapEventHandler(MapFollowController controller) {
    owner = controller;
  }

  @Override
  public final boolean onScale(MapScrollEvent event) {
    owner.mapControls.setZoomState(owner.mapView.canZoomIn(), owner.mapView.canZoomOut());
    return false;
  }

  @Override
  public final boolean onScaleBegin(MapLongPressEvent event) {
    return false;
  }
}
