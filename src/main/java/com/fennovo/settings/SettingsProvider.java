package com.fennovo.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

/**
 * Defaults a brand may override. URL templates keep bracketed placeholders such as "[apikey]" for
 * callers to fill in.
 */
public abstract class SettingsProvider {

	/** should return a HTTP URL to an MBTiles database */
	public abstract String getMBTilesURL();

	/** the API key */
	public abstract String getAPIKey();

	public abstract Context getApplicationContext();

	public abstract Unit getCurrentUnit();

	public abstract ElevationProfileSettings getElevationProfileSettings();

	/**
	 * Subclasses override this for another language; the default is English.
	 */
	public String getLanguage() {
		return "en";
	}

	public enum Unit {
		Meter, Feet;
	}

	/**
	 * returns the POI URL used to download POIs.
	 * 
	 * @return the POI URL
	 */
	public String getPOIUrl() {
		// "[ids]" follows "language=[language]" with no separator, so the value put there must
		// bring its own "&".
		return "http://api.maps.example/mobile/items.json?&api_key=[apikey]&language=[language][ids]";
	}

	/**
	 * returns the TILE URL used to generate tiles from.
	 * 
	 * @return the TILE URL
	 */
	public String getTileUrl() {
		// Callers must fill all eight placeholders: lat, lng, resources, apikey, zoom, width,
		// height and the key.
		return "http://api.maps.example/mobile/ids.json?lat=[lat]&lng=[lng]&resources=[resources]&api_key=[apikey]&zoom=[zoom]&width=[width]&height=[height]";
	}

	/**
	 * returns the ROUTE URL used to generate gpx from.
	 * 
	 * @return the ROUTE URL
	 */
	public String getRouteUrl() {
		// Uses the same "[resource]" and "[id]" placeholders that Routes.getGpxURL replaces.
		return "http://api.maps.example/export/[resource]/[id].json";
	}

	/**
	 * returns the ROUTING URL used to generate a route.
	 * 
	 * @return the ROUTING URL
	 */
	public String getRoutingUrl(){
		return "http://api.maps.example/osrm/viaroute?language=[language]&waypoints=[waypoints]&host=203.0.113.10:5001&voice_instructions=1";
	}

	/**
	 * the max number of pois within a cluster
	 * @return the max number of POIs within a cluster
	 */
	public int getClusterThreshold(){
		// The default of 20 stays below the big-cluster default of 100.
		return 20;
	}

	/**
	 * @return the max number of POIs within a cluster that allow zooming 
	 */
	public int getBigClusterThreshold() {
		return 100;
	}

	/**
	 * the font size of cluster label text (number of features)
	 * @return the font size
	 */
	public float getClusterFontSize(){
		return 12f;
	}
	
	/**
	 * returns the color of the route (black by default)
	 * 
	 * @return color of the route
	 */
	public int getRouteColor() {
		return Color.BLACK;
	}

	/**
	 * returns the width/thickness of the route (3.0f by default)
	 * 
	 * @return width of the route
	 */
	public float getRouteThickness() {
		return 3.0f;
	}

	/**
	 * this url is used to query landmarks, i.e. via MapQuest's Nominatim API
	 * 
	 * @return url for the geocoder, you need to replace the variable shown in [] brackets
	 */
	public String getGeocoderURL() {
		// limit=3 caps the answer at three matches; "[search]" is the only placeholder.
		return "http://open.mapquestapi.com/nominatim/v1/search.php?format=json&q=[search]&addressdetails=1&limit=3";
	}

	/**
	 * this url is used for static map images. you have to add the parameters
	 * as defined by the static map API
	 * 
	 * @return the base url for staticmap
	 */
	public String getStaticmapURL() {
		// Ends with a slash, so the static map parameters are appended directly.
		return "http://static.maps.example/";
	}

	/**
	 * defines the anchor of the waypoint marker.
	 * 
	 * @return the PointF for the anchor
	 */
	public abstract PointF getMarkerAnchor();

	/**
	 * defines the callout offest for the marker.
	 * 
	 * @return the pointF for the callout offset
	 */
	public abstract PointF getCalloutOffset();


}
