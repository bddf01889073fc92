/*
 * Stores one latitude and longitude pair in degrees, offers it as microdegree integers, and
 * measures great circle distances to another point on a sphere of EARTH_RADIUS.
 */
package com.fennovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.VerticeCreator;

/**
 * One point of a route in degrees. Instances are mutable so that one Vertice can be reused while
 * walking the points of a VerticeProvider.
 */
public class Vertice implements Parcelable {
	public static final Parcelable.Creator<Vertice> CREATOR = new VerticeCreator();

	/**
	 * Mean earth radius in metres; distances of the elevation service are measured on this sphere.
	 */
	private static final double EARTH_RADIUS = 6371008.8;

	private double latitude;
	private double longitude;

	public Vertice() {
	}

	public Vertice(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Vertice(Parcel in) {
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getLatitudeE6() {
		// Rounds to microdegrees; for example, 47.1234567 gives 47123457.
		return (int) Math.round(latitude * 1E6);
	}

	public int getLongitudeE6() {
		return (int) Math.round(longitude * 1E6);
	}

	/**
	 * Great circle distance in metres (haversine).
	 */
	public double distanceTo(Vertice other) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(other.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(other.longitude - longitude);
		// a is the squared sine of half the central angle between the two points.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// min(1, ...) keeps rounding from pushing the sine above 1, where asin would give NaN. Two
		// points one degree of latitude apart come out at about 111195 m.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}
}
