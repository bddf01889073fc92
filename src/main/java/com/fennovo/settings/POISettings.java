package com.fennovo.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigNode;
import unnamed.ConfigValue;
import unnamed.ResourceQuery;

/**
 * Builds one POIResource per entry under "resources", keyed by the entry name; get(key) looks up
 * by those same names.
 */
public class POISettings {
	private HashMap<String, POIResource> mResources;
	private boolean mFilterEnabled = false;

	public POISettings(ConfigNode poi, FennovoSettings root) {
		ConfigNode resources = poi.get("resources").getAsNode();
		mResources = new HashMap<String, POIResource>();
		for (Map.Entry<String, ConfigValue> entry : resources.entrySet()) {
			POIResource resource = new POIResource(entry.getValue().getAsNode(), entry.getKey(), root);
			mResources.put(entry.getKey(), resource);
		}
		mFilterEnabled  = poi.get("filterEnabled").getAsBoolean();
	}
	
	public POIResource get(String key) {
		return mResources.get(key);
	}
	
	/**
	 * Builds a new list on each call; the order follows HashMap iteration and is therefore
	 * unspecified.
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
