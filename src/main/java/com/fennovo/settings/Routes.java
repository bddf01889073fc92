package com.fennovo.settings;

/**
 * represents the settings for route exports
 *
 */
public class Routes extends Setting {

	private String gpxURL;
	

	/**
	 * Replaces every occurrence of both placeholders; the values are inserted without
	 * URL-encoding.
	 */
	public String getGpxURL(String resource, String id) {
		return gpxURL.replace("[resource]", resource).replace("[id]", id);
	}
}
