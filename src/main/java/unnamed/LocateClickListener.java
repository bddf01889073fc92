/*
 * Handles the locate button: logs the tap to analytics, zooms to the map's maximum level and turns
 * on location following. A first tap switches following on; a tap while already following also
 * turns on map rotation and keep-screen-on.
 */
package unnamed;

import android.view.View;

final class LocateClickListener implements View.OnClickListener {

  final MapFollowController owner;

  LocateClickListener(MapFollowController controller) {
    owner = controller;
  }

  @Override
  public final void onClick(View v) {
    AnalyticsTracker tracker = owner.settings.getAnalyticsTracker();
    AnalyticsEvents.trackLocateMe(tracker);
    // flipflop for following and locating
    if (!owner.following) {
      if (tracker != null) {
        tracker.send(
            new AnalyticsEventBuilder().setCategory("Map View").setAction("tapped").setLabel("follow mode").build());
      }
    } else {
      if (tracker != null) {
        tracker.send(
            new AnalyticsEventBuilder().setCategory("Map View").setAction("tapped").setLabel("compass mode").build());
      }
    }
    owner.mapView.getController().setZoom(owner.mapView.getMaxZoomLevel());
    owner.compass.enableFollowLocation();
    if (owner.following) {
      owner.compass.setRotationEnabled(true);
      owner.mapControls.setKeepScreenOn(true);
    }
    owner.following = true;
    owner.mapControls.setFollowEnabled(owner.following);
  }
}
