/*
 * Fills elevation-profile drawing settings from JSON and converts sizes to pixels for the screen.
 * Sizes from JSON are multiplied by density, font sizes use scaledDensity so they follow the
 * user's text scale, and some values are fixed in code.
 */
package com.fennovo.settings;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.JsonObject;

public class TSElevationProfileSettings extends ElevationProfileSettings  {

	public TSElevationProfileSettings(JsonObject aElevationProfile, Context ctx, FennovoSettings root) {
		float density = ctx.getResources().getDisplayMetrics().density;
		float scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
		
		// Example: 4 at density 2.0 gives 8 px; the cast truncates, so 3 at 1.5 gives 4.
		elevationLabelPaddingToCircle = (int) (aElevationProfile.get("elevationLabelPaddingToCircle").getAsInt() * density);
		axisLineWidth = (int) (aElevationProfile.get("axisLineWidth").getAsInt() * density);
		axisFontSize = (int) (12f*scaledDensity);
		numberPadding = (int) (aElevationProfile.get("numberPadding").getAsInt() * density);
		unitFontSize = (int) (12f*scaledDensity);
		// Fixed ARGB colors with partial alpha, not read from JSON.
		axisColor = Color.parseColor("#1D000000");
		// Required keys: a missing one makes getAsString throw, and parseColor throws on an
		// unparsable string.
		elevationColor = Color.parseColor(aElevationProfile.get("elevationColor").getAsString());
		elevationColorTop = Color.parseColor(aElevationProfile.get("elevationColorTop").getAsString());
		fontColor = Color.parseColor("#88000000");
		elevationMarkerSize = (int) (12f*density);
		elevationMarkerBackgroundColor = Color.parseColor(aElevationProfile.get("elevationMarkerBackgroundColor").getAsString());
		elevationMarkerBorderColor = Color.parseColor(aElevationProfile.get("elevationMarkerBorderColor").getAsString());
		elevationMarkerBorderWidth = (int) (1f*density);
		currentElevationFontSize = (int) (16f*scaledDensity);
		currentElevationFontColor = Color.parseColor(aElevationProfile.get("currentElevationFontColor").getAsString());
	}

}
