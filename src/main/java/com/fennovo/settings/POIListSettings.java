/*
 * Turns a JSON config of 0/1 integers into boolean visibility switches for POI list rows. Any
 * value other than 1 means false. Every key is required except categoryImagesVisible.
 */
package com.fennovo.settings;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

public class POIListSettings {
	public boolean titleVisible;
	public boolean subTitleVisible;
	public boolean subsubTitleVisible;
	public boolean showDistanceInsteadOfSubtitle;
	public boolean showRatingInsteadOfSubSubTitle;
	public boolean imageVisible;
	public boolean categoryImagesVisible = false;
	
	public POIListSettings (JsonObject conf, Context c) {
		imageVisible = (conf.get("imageVisible").getAsInt() == 1);
		titleVisible = (conf.get("titleVisible").getAsInt() == 1);
		subTitleVisible = (conf.get("subTitleVisible").getAsInt() == 1);
		subsubTitleVisible = (conf.get("subSubTitleVisible").getAsInt() == 1);
		showDistanceInsteadOfSubtitle = (conf.get("showDistanceInsteadOfSubtitle").getAsInt() == 1);
		showRatingInsteadOfSubSubTitle = (conf.get("showRatingInsteadOfSubSubTitle").getAsInt() == 1); 
		// categoryImagesVisible is optional. A missing key makes get return null, the resulting
		// exception is logged as a warning, and the field keeps its default of false.
		try {
			categoryImagesVisible = (conf.get("categoryImagesVisible").getAsInt() == 1);
		} catch (Exception e) {
			Log.w(POIListSettings.class.getSimpleName(), "No categoryImagesVisible");
		}
	}
	
}
