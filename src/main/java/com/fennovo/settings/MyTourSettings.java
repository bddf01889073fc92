/*
 * Holds the settings for a tour service and builds per-user URLs by substituting placeholders in
 * the configured templates.
 */
package com.fennovo.settings;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import unnamed.Md5Util;

public class MyTourSettings {
	private String tourURL;
	private String OAuth;
	private String provider;
	private String mbTiles;

	public String getTourURL() {
		return tourURL;
	}

	/**
	 * [md5sum] is replaced with Md5Util.md5Hex of the UTF-8 bytes of the provider followed by the
	 * user name, lowercased with German locale rules. The result is null only if UTF-8 encoding is
	 * unsupported.
	 */
	public String getTourURL(String user) {
		String s = null;
		try{
			String hash = Md5Util.md5Hex((getProvider() + user.toLowerCase(Locale.GERMAN)).getBytes("UTF-8"));
			s = getTourURL().replace("[md5sum]",hash);
		} catch (UnsupportedEncodingException e) {}
		return s;
	}

	public String getOAuth() {
		return OAuth;
	}

	public String getProvider() {
		return provider;
	}

	public String getMbTiles(String name) {
		return mbTiles.replace("[mbtiles]", name);
	}
}
