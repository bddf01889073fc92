package com.fennovo.settings;

import android.content.Context;
import android.util.Log;

import unnamed.ConfigNode;

public class POIListSettings {
	public boolean titleVisible;
	public boolean subTitleVisible;
	public boolean subsubTitleVisible;
	public boolean showDistanceInsteadOfSubtitle;
	public boolean showRatingInsteadOfSubSubTitle;
	public boolean imageVisible;
	public boolean categoryImagesVisible = false;
	
	/**
	 * Each flag is true only for the value 1; any other int gives false.
	 */
	public POIListSettings (ConfigNode conf, Context c) {
		imageVisible = (conf.get("imageVisible").asInt() == 1);
		titleVisible = (conf.get("titleVisible").asInt() == 1);
		subTitleVisible = (conf.get("subTitleVisible").asInt() == 1);
		subsubTitleVisible = (conf.get("subSubTitleVisible").asInt() == 1);
		showDistanceInsteadOfSubtitle = (conf.get("showDistanceInsteadOfSubtitle").asInt() == 1);
		showRatingInsteadOfSubSubTitle = (conf.get("showRatingInsteadOfSubSubTitle").asInt() == 1); 
		// categoryImagesVisible is optional: on any failure it stays false and a warning is
		// logged.
		try {
			categoryImagesVisible = (conf.get("categoryImagesVisible").asInt() == 1);
		} catch (Exception e) {
			Log.w(POIListSettings.class.getSimpleName(), "No categoryImagesVisible");
		}
	}
	
}
