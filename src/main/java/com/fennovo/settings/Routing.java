/*
 * Holds routing settings and builds request and share URLs from templates. setRoot must run before
 * the builders, because it fills the root's wildcards into the hash and share templates once;
 * "[request]" is then filled on each call.
 */
package com.fennovo.settings;

import com.fennovo.model.Waypoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ErrorMessages;

/**
 * represents all settings for Routing
 *
 */
public class Routing extends Setting {

	private String defaultVoiceLanguage;
	private String defaultVoiceOutputLanguage;
	private double mapOffsetOnCurrentLocation;
	private String requestRoutingURL;
	private String requestRoutingHash;
	private String shareURL;
	
	public String getDefaultVoiceLanguage() {
		return defaultVoiceLanguage;
	}
	public String getRequestRoutingURL() {
		return requestRoutingURL;
	}
	
	public String getRequestRoutingHashURL(String str) {
		String result = null;
		try {
			// The text is URL-encoded after "key=", so "a b" becomes key=a+b in place of
			// "[request]"; on an encoding failure the error is reported and null is returned.
			result = requestRoutingHash.replace("[request]","key="+URLEncoder.encode(str, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			ErrorMessages.reportError(e);
		}
		return result;
	}
	
	public String getRequestRoutingHashURL(Waypoint... points) {
		String result = null;
		try {
			StringBuilder str = new StringBuilder();
			// Waypoints are joined into a JSON array of their toJsonString output, e.g. two points
			// give [p1,p2]; no points give "[]".
			str.append('[');
			
			boolean first = true;
			for (Waypoint waypoint : points) {
				if (!first) {
					str.append(',');
				}
				str.append(waypoint.toJsonString());
				first = false;
			}
			str.append(']');
			result = requestRoutingHash.replace("[request]","data="+URLEncoder.encode(str.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			ErrorMessages.reportError(e);
		}
		return result;
	}
	
	public String getDefaultVoiceOutputLanguage() {
		return defaultVoiceOutputLanguage;
	}
	
	public double getMapOffsetOnCurrentLocation() {
		return mapOffsetOnCurrentLocation;
	}
	
	public String getShareURL(String str) {
		// Plain concatenation; str is not encoded.
		return shareURL + str;
	}
	
	@Override
	public void setRoot(FennovoSettings root) {
		super.setRoot(root);
		// Runs after super.setRoot has stored mRoot, which replaceWildcard reads;
		// requestRoutingURL is left as it was.
		requestRoutingHash = replaceWildcard(requestRoutingHash);
		shareURL = replaceWildcard(shareURL);
	}
}
