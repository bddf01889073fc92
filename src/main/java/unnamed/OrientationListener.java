/*
 * Re-enables location following when tracking starts in follow mode and turns the map orientation
 * into the locate icon's drawable level.
 */
package unnamed;

final class OrientationListener implements RecordingOverlayListener {

  final MapFollowController owner;

  OrientationListener(MapFollowController controller) {
    owner = controller;
  }

  @Override
  public final void onTrackingStarted() {
    if (owner.following) {
      owner.compass.enableFollowLocation();
    }
  }

  @Override
  public final void onOrientationChanged() {
    // 0 to 360 degrees map to levels 0 to 10000; 90 gives 2500.
    float value = (owner.mapView.getMapOrientation() / 360f) * 10000;
    owner.mapControls.getLocateDrawable().setLevel((int) value);
  }
}
