/*
 * Builds the POI configuration for one resource from JSON: the marker naming mode, the cluster
 * image options and up to four filters taken from the "filters" section. The constructor reads the
 * required keys first, then reads each optional section in its own try block, so a missing or
 * malformed optional part is logged and left null or false instead of stopping construction.
 * Filter titles come from the language given by the settings. Each filter getter returns null for
 * a filter type that was not configured.
 */
package com.fennovo.settings;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import unnamed.FlagsMarkerKeyStrategy;
import unnamed.MarkerKeyProvider;
import unnamed.NameCodeMarkerKeyStrategy;

public class POIResource {
	private static final String TAG = POIResource.class.getSimpleName();
	/**
	 * Holds the display names and color of one category. toString returns only the title.
	 */
	public static class CategoryName {
		public String title;
		public String shorT;
		public String name;

		public int color;

		@Override
		public String toString() {
			return title;
		}
	}

	String name;
	int numberForBigImage;
	boolean tintClusterImage;
	private static final int NUMBER_FOR_BIG_CLUSTER = 100;
	/**
	 * Created empty in the constructor; nothing in this class adds entries to it.
	 */
	HashMap<String, HashMap<String, CategoryName>> filter;
	boolean useCategoryInsteadOfNameInMarker = false;
	private CategoryFilter mCategoryFilter;
	private PremiumFilter mPremiumFilter;
	private GroundFilter mGroundFilter;
	private DistanceFilter mDistanceFilter;
	boolean useRoutes = false;
	MarkerKeyProvider markerNameResolver;

	public POIResource(JsonObject conf,String resourceName,FennovoSettings settings) {
		name = resourceName;

		// Only the value [category], ignoring case, turns on category markers. markerName is read
		// again below to choose the key strategy.
		if (conf.has("markerName") && conf.get("markerName").getAsString().equalsIgnoreCase("[category]"))
			useCategoryInsteadOfNameInMarker = true;
		
		// These keys are required: a missing one throws out of the constructor, unlike the
		// optional sections below.
		tintClusterImage = (conf.get("tintClusterImage").getAsInt() == 1);
		numberForBigImage = conf.get("numberForBigImage").getAsInt();
		
		filter = new HashMap<String, HashMap<String, CategoryName>>();

		try {
			useRoutes = (conf.get("useRoutes").getAsInt() == 1);
		} catch (Exception e) {
		}

		// A single try covers the whole loop. An exception while building any filter ends the
		// loop, keeps the filters already created and skips the remaining entries.
		try{
			JsonObject filterTypes = conf.get("filterTypes").getAsJsonObject();
			JsonObject roots = conf.get("filters").getAsJsonObject();
			for (Map.Entry<String,JsonElement> entry : roots.entrySet()) {
				// entry is a filter such as category or ground
				final String filterName = entry.getKey();
				// filterTypes maps each filter key to an object of titles, looked up by the
				// current language code.
				final JsonObject filterNames = filterTypes.get(filterName).getAsJsonObject();
				createFilter(roots,filterNames,filterName, settings);
			}
		} catch (Exception e) {
			Log.i(TAG, "No categories for resource " + name);
		}

		// [category] selects NameCodeMarkerKeyStrategy and [bit_category] selects
		// FlagsMarkerKeyStrategy. Any other value leaves markerNameResolver null.
		try{
			String markerName = conf.get("markerName").getAsString();
			if(markerName.equalsIgnoreCase("[category]")) {
				markerNameResolver = new NameCodeMarkerKeyStrategy();
			} else if(markerName.equalsIgnoreCase("[bit_category]")) {
				markerNameResolver = new FlagsMarkerKeyStrategy();
			}
		} catch(Exception e) {
			Log.i(TAG, "No marker name for resource " + name);
		}

	}

	/**
	 * Filter names are matched ignoring case, and an unrecognized name creates nothing. The title
	 * is read from filterTypes under the current language, so a missing translation throws and
	 * ends the constructor's filter loop.
	 */
	private void createFilter(JsonObject roots,JsonObject filterTypes, String filterName, FennovoSettings settings) {
		if ("category".equalsIgnoreCase(filterName)) {
			// create category filter
			mCategoryFilter = new CategoryFilter(filterTypes.get(settings.getLanguage()).getAsString(),
					roots.get("category").getAsJsonObject(), settings.getLanguage(), CategoryFilter.TYPE_CATEGORY);
		}
		if ("ground".equalsIgnoreCase(filterName)) {
			mGroundFilter = new GroundFilter(filterTypes.get(settings.getLanguage()).getAsString(),
					roots.get("ground").getAsJsonObject(), settings.getLanguage(), CategoryFilter.TYPE_GROUND);
		}
		if ("is_premium".equalsIgnoreCase(filterName)) {
			// create premium filter
			mPremiumFilter = new PremiumFilter(filterTypes.get(settings.getLanguage()).getAsString(),
					roots.get("is_premium").getAsJsonObject(), settings.getLanguage());
		}
		if ("distance".equalsIgnoreCase(filterName)) {
			mDistanceFilter = new DistanceFilter(filterTypes.get(settings.getLanguage()).getAsString(),
					roots.get(filterName).getAsJsonObject());
		}
	}
	
	public CategoryFilter getCategoryFilter() {return mCategoryFilter;}
	public PremiumFilter getPremiumFilter() {return mPremiumFilter;}
	public DistanceFilter getDistanceFilter() {
		return mDistanceFilter;
	}
	public GroundFilter getGroundFilter() {
		return mGroundFilter;
	}

	public String getName() { return name; }
	public boolean isUseCategoryInsteadOfNameInMarker() {
		return useCategoryInsteadOfNameInMarker;
	}
	public boolean isTintClusterImage() {
		return tintClusterImage;
	}

	public int getNumberForBigImage() {
		return numberForBigImage;
	}

	public boolean usesRoutes() {
		return useRoutes;
	}

	public HashMap<String, HashMap<String, CategoryName>> getFilter() {
		return filter;
	}

	public MarkerKeyProvider getMarkerNameResolver() {
		return markerNameResolver;
	}
}
