/*
 * Extends the POI model with a route's length, ascent, ground mask and vertex arrays, and serves
 * the vertices to distance code through VerticeProvider. JSON and parcels carry the vertices,
 * while the database stores only the three route values in TSRoutes. The parcel and save methods
 * call super first. The static readers fill only the route part, leaving the POI part to the
 * PointOfInterest readers.
 */
package com.fennovo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RouteCreator;
import unnamed.VerticeProvider;

/**
 * A POI that is a route: length, ascent, ground categories and, when the server sent them, its
 * vertices. Routes read from the database have no vertices (size 0).
 */
public class Route extends PointOfInterest implements VerticeProvider, Parcelable {

	public static final Parcelable.Creator<Route> CREATOR = new RouteCreator();

	/**
	 * Length in metres.
	 */
	private double distance;
	/**
	 * Ascent in metres.
	 */
	private double altitude;
	/**
	 * Bit mask of the ground categories.
	 */
	private int ground;
	/**
	 * The arrays start empty rather than null, so size() is 0 and vertex loops run zero times.
	 */
	private double[] latitudes = new double[0];
	private double[] longitudes = new double[0];

	public Route() {
	}

	public Route(Parcel in) {
		// The POI fields come first and the route fields after, matching writeToParcel.
		super(in);
		distance = in.readDouble();
		altitude = in.readDouble();
		ground = in.readInt();
		latitudes = in.createDoubleArray();
		longitudes = in.createDoubleArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeDouble(distance);
		dest.writeDouble(altitude);
		dest.writeInt(ground);
		dest.writeDoubleArray(latitudes);
		dest.writeDoubleArray(longitudes);
	}

	/**
	 * Reads the TSRoutes columns (alias r). Vertices are not stored in the database, so the ones in
	 * memory are kept.
	 */
	public static void readFromCursor(Route route, Cursor c) {
		route.distance = c.getDouble(c.getColumnIndex("rDistance"));
		route.altitude = c.getDouble(c.getColumnIndex("rAltitude"));
		route.ground = c.getInt(c.getColumnIndex("rGround"));
	}

	/**
	 * Reads the route keys of an items.json entry: distance (m), altitude (ascent in m), ground
	 * (bit mask) and vertices ([[lat,lon],...]). Missing keys keep their values.
	 */
	public static void readFromJson(Route route, JSONObject json) throws JSONException {
		route.distance = json.optDouble("distance", route.distance);
		route.altitude = json.optDouble("altitude", route.altitude);
		route.ground = json.optInt("ground", route.ground);

		JSONArray vertices = json.optJSONArray("vertices");
		if (vertices != null) {
			// Both arrays are replaced together and kept the same length, which size() and
			// fillVertice rely on. Each vertex is read as [latitude, longitude].
			route.latitudes = new double[vertices.length()];
			route.longitudes = new double[vertices.length()];
			for (int i = 0; i < vertices.length(); i++) {
				// A vertex that is not an array, or that has fewer than two numbers, throws
				// JSONException.
				JSONArray vertice = vertices.getJSONArray(i);
				route.latitudes[i] = vertice.getDouble(0);
				route.longitudes[i] = vertice.getDouble(1);
			}
		}
	}

	/**
	 * Writes the POI, then replaces its TSRoutes row with the route values.
	 */
	@Override
	public void saveToDatabase(SQLiteDatabase db) {
		// super writes a key-only TSRoutes row or keeps an existing one; the REPLACE below then
		// overwrites it with the route values.
		super.saveToDatabase(db);

		ContentValues args = new ContentValues();
		args.put("rRemoteID", getRemoteId());
		args.put("rResource", getResource());
		args.put("rDistance", distance);
		args.put("rAltitude", altitude);
		args.put("rGround", ground);
		db.insertWithOnConflict("TSRoutes", null, args, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public double getDistance() {
		return distance;
	}

	public double getAltitude() {
		return altitude;
	}

	public int getGround() {
		return ground;
	}

	@Override
	public int size() {
		return latitudes.length;
	}

	public Vertice getPoint(int i) {
		// Allocates a new Vertice, whereas fillVertice fills an instance the caller provides.
		return new Vertice(latitudes[i], longitudes[i]);
	}

	@Override
	public Vertice fillVertice(int i, Vertice v) {
		v.setLatitude(latitudes[i]);
		v.setLongitude(longitudes[i]);
		return v;
	}
}
