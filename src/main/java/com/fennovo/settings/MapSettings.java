package com.fennovo.settings;

import unnamed.ConfigNode;

public class MapSettings {

	double defaultLatitude;
	double defaultLongitude;
	double defaultZoom;
	private boolean mAllowLocationSearch;

	/**
	 * Reads lat, lng and zoom from the "defaultPosition" node plus "allowLocationSearch"; unlike
	 * the optional keys elsewhere, none of these is wrapped in a try.
	 */
	public MapSettings(ConfigNode conf){
		ConfigNode pos = conf.get("defaultPosition").asNode();
		
		defaultLatitude = pos.get("lat").asDouble();
		defaultLongitude = pos.get("lng").asDouble();
		defaultZoom = pos.get("zoom").asDouble();
		mAllowLocationSearch = conf.get("allowLocationSearch").asBoolean();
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

	/**
	 * Overrides the configured value at runtime.
	 */
	public void setAllowLocationSearch(boolean b) {
		mAllowLocationSearch = b;
	}
}
