/*
 * Wraps a PointOfInterest for a result list with an active flag and three distances from the
 * user's location. The distances are computed when the object is built and recomputed by
 * updateDistances. For a route the distances reach its vertices; for a plain POI all three are the
 * same. The whole object, including the POI, travels through parcels.
 */
package com.fennovo.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ResultPointOfInterestCreator;
import unnamed.VerticeProvider;

/**
 * A POI in a result list, with its visibility flag and its distances from the user. Distances are
 * NaN while there is no location.
 */
public class ResultPointOfInterest implements Parcelable {

	public static final Parcelable.Creator<ResultPointOfInterest> CREATOR = new ResultPointOfInterestCreator();

	private PointOfInterest pointOfInterest;
	private boolean active;
	private double distance = Double.NaN;
	private double endDistance = Double.NaN;
	private double routeDistance = Double.NaN;

	public ResultPointOfInterest(PointOfInterest poi, boolean visible, Location user) {
		this.pointOfInterest = poi;
		this.active = visible;
		updateDistances(user);
	}

	public ResultPointOfInterest(Parcel in) {
		// writeParcelable stores the class name, so a Route inside comes back as a Route with its
		// vertices.
		pointOfInterest = in.readParcelable(PointOfInterest.class.getClassLoader());
		active = in.readInt() == 1;
		distance = in.readDouble();
		endDistance = in.readDouble();
		routeDistance = in.readDouble();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(pointOfInterest, flags);
		dest.writeInt(active ? 1 : 0);
		dest.writeDouble(distance);
		dest.writeDouble(endDistance);
		dest.writeDouble(routeDistance);
	}

	/**
	 * Measures from the user to the POI (a route's start), to a route's last vertex and to its
	 * nearest vertex. Without vertices the last two equal the first.
	 */
	public void updateDistances(Location user) {
		if (user == null) {
			distance = endDistance = routeDistance = Double.NaN;
			return;
		}
		distance = distanceTo(user, pointOfInterest.getLatitude(), pointOfInterest.getLongitude());
		endDistance = distance;
		routeDistance = distance;
		if (pointOfInterest instanceof VerticeProvider) {
			VerticeProvider route = (VerticeProvider) pointOfInterest;
			int size = route.size();
			// One Vertice is refilled for every index to avoid an allocation per vertex.
			Vertice v = new Vertice();
			for (int i = 0; i < size; i++) {
				route.fillVertice(i, v);
				double d = distanceTo(user, v.getLatitude(), v.getLongitude());
				// The minimum starts from the distance to the POI point, so routeDistance never
				// exceeds distance. For example, a POI at 500 m with vertices at 800, 300 and 1200
				// m gives routeDistance 300 and endDistance 1200.
				routeDistance = Math.min(routeDistance, d);
				if (i == size - 1) {
					endDistance = d;
				}
			}
		}
	}

	private static double distanceTo(Location user, double latitude, double longitude) {
		float[] results = new float[1];
		// Location.distanceBetween puts the distance in metres into results[0].
		Location.distanceBetween(user.getLatitude(), user.getLongitude(), latitude, longitude, results);
		return results[0];
	}

	public PointOfInterest getPointOfInterest() {
		return pointOfInterest;
	}

	public double getDistance() {
		return distance;
	}

	public double getEndDistance() {
		return endDistance;
	}

	public double getRouteDistance() {
		return routeDistance;
	}

	public String getId() {
		// Joins resource and remote id with a dash; for example, remote id "17" of resource "a"
		// gives "a-17".
		return pointOfInterest.getResource() + "-" + pointOfInterest.getRemoteId();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
