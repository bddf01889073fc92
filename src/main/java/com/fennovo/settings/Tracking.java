/*
 * Builds a pressure-lookup URL by putting coordinates into the configured template.
 */
package com.fennovo.settings;

public class Tracking extends Setting {
	private String currentPressureURL;
	public String getCurrentPressureURL(double latitude, double longitude) {
		return currentPressureURL.replace("[latitude]", String.valueOf(latitude)).replace("[longitude]", String.valueOf(longitude));
	}
}
