package unnamed;

import android.os.Looper;

import com.fennovo.views.FennovoMapView;

public final class MapCenterRunnable implements Runnable {

  final FennovoMapView mapView;

  public MapCenterRunnable(FennovoMapView fennovoMapView) {
    mapView = fennovoMapView;
  }

  @Override
  public final void run() {
    // osmdroid runs first-fix tasks on a worker thread; the map is only moved on the UI thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      mapView.post(this);
      return;
    }
    // Recentres the map on the overlay's center; does nothing when the overlay has no center.
    if (FennovoMapView.getOverlayOf(mapView).getMyLocation() != null) {
      mapView.getController().setCenter(FennovoMapView.getOverlayOf(mapView).getMyLocation());
    }
  }
}
