/*
 * Reads the map's start latitude, longitude and zoom from the "defaultPosition" object of a JSON
 * config, along with a location-search switch. Only the search switch can be changed afterwards.
 */
package com.fennovo.settings;

import com.google.gson.JsonObject;

public class MapSettings {

	double defaultLatitude;
	double defaultLongitude;
	double defaultZoom;
	private boolean mAllowLocationSearch;

	/**
	 * Every key is required. A missing key makes get return null, and the constructor then throws.
	 */
	public MapSettings(JsonObject conf){
		JsonObject pos = conf.get("defaultPosition").getAsJsonObject();
		
		defaultLatitude = pos.get("lat").getAsDouble();
		defaultLongitude = pos.get("lng").getAsDouble();
		defaultZoom = pos.get("zoom").getAsDouble();
		mAllowLocationSearch = conf.get("allowLocationSearch").getAsBoolean();
	}

	public double getDefaultLatitude() {
		return defaultLatitude;
	}
	public double getDefaultLongitude() {
		return defaultLongitude;
	}
	public double getDefaultZoom() {
		return defaultZoom;
	}

	public boolean isLocationSearchAllowed() {
		return mAllowLocationSearch;
	}

	public void setAllowLocationSearch(boolean b) {
		mAllowLocationSearch = b;
	}
}
