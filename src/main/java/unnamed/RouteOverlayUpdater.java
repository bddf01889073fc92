/*
 * Draws a recording's points on a route overlay that is added to the map at construction, using
 * the route colour and thickness from settings. addPoints can be called repeatedly with the
 * growing point list, and pointIndex remembers how far drawing got, so only new points are added.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;

import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public final class RouteOverlayUpdater {
	private final Activity activity;

	private RouteOverlay overlay;

	private final FennovoSettings settings;

	private final FennovoMapView mapView;

	/**
	 * Index of the next list entry to draw. It is never reset, so each list passed must keep
	 * earlier points at the same positions.
	 */
	private int pointIndex;

	public RouteOverlayUpdater(FennovoMapView mapView, Activity activity, FennovoSettings settings) {
		this.activity = activity;
		this.settings = settings;
		this.mapView = mapView;
		if (this.overlay == null || (this.overlay.getNumberOfPoints() > 0)) {
			this.overlay = new RouteOverlay(this.settings.getRouteColor(),this.activity);
			this.overlay.setLineWidth(this.settings.getRouteThickness());
			this.mapView.getOverlayManager().add(this.overlay);
		}
	}

	public void addPoints(List<RecordedPoint> points) {
		if (this.pointIndex < points.size()) {
			for (; this.pointIndex < points.size(); this.pointIndex++) {
				Location location = points.get(this.pointIndex).getLocation();

				// draw all points but those with a latitude of 100 or 200
				if (location.getLatitude() == 100 || location.getLatitude() == 200) {
					continue;
				}

				this.overlay.addPoint(new GeoPoint(location));
			}
		}
	}
}
