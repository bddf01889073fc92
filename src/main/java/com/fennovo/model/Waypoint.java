/*
 * Holds one latitude and longitude pair and writes it either as a JSON object for a routing
 * request or into a parcel.
 */
package com.fennovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import unnamed.WaypointCreator;

/**
 * A point of a routing request.
 */
public class Waypoint implements Parcelable {

	public static final Parcelable.Creator<Waypoint> CREATOR = new WaypointCreator();

	private double latitude;
	private double longitude;

	public Waypoint(Parcel in) {
		latitude = in.readDouble();
		longitude = in.readDouble();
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

	/**
	 * One element of the routing request's JSON array, e.g. {"lat":47.1,"lng":11.2}.
	 */
	public String toJsonString() {
		// Locale.ENGLISH keeps a dot as the decimal separator on every device, and %f prints six
		// decimals, so 47.1 is written as 47.100000.
		return String.format(Locale.ENGLISH, "{\"lat\":%f,\"lng\":%f}", latitude, longitude);
	}
}
