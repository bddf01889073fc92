/*
 * Callback for receiving a chosen map position as a GeoPoint.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;

public interface GeoPointListener {
  void onPointSelected(GeoPoint position);
}
