package com.fennovo.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import unnamed.ResourceQuery;

/**
 * Builds one POIResource per entry under "resources", keyed by the entry name; get(key) looks up
 * by those same names.
 */
public class POISettings {
	private HashMap<String, POIResource> mResources;
	private boolean mFilterEnabled = false;

	public POISettings(JsonObject poi, FennovoSettings root) {
		JsonObject resources = poi.get("resources").getAsJsonObject();
		mResources = new LinkedHashMap<String, POIResource>();
		for (Map.Entry<String, JsonElement> entry : resources.entrySet()) {
			mResources.put(entry.getKey(), new POIResource(entry.getValue().getAsJsonObject(), entry.getKey(), root));
		}
		mFilterEnabled  = poi.get("filterEnabled").getAsBoolean();
	}
	
	public POIResource get(String key) {
		return mResources.get(key);
	}
	
	/**
	 * Builds a new list on each call, in the order of the entries under "resources".
	 */
	public List<ResourceQuery> getResources() {
		ArrayList<ResourceQuery> result = new ArrayList<ResourceQuery>();
		for (Map.Entry<String, POIResource> entry : mResources.entrySet()) {
			result.add(new ResourceQuery(entry.getValue().name, entry.getValue().useRoutes));
		}
		return result;
	}

	/**
	 * if true, the POI filter should be displayed for this brand
	 */
	public boolean areFiltersEnabled() {
		return mFilterEnabled ;
	}
}
