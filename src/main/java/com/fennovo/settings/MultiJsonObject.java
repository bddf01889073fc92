/*
 * Treats several org.json objects as one layered object. Each scalar or array lookup returns the
 * value from the first object, in constructor order, that yields it without a JSONException, and
 * it throws only when every layer fails. Nested lookups collect the sub-object for a key from
 * every layer into a new MultiJsonObject, so the same precedence holds one level down.
 */
package com.fennovo.settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiJsonObject {

	private JSONObject[] mObjects;

	public MultiJsonObject(JSONObject ...objs) {
		mObjects = objs;
	}

	public MultiJsonObject(List<JSONObject> objs) {
		mObjects = new JSONObject[objs.size()];
		objs.toArray(mObjects);
	}

	/**
	 * Layers that lack the key are skipped. For example, with objects A and B where only B has
	 * "map", the result wraps only B's "map". An exception is thrown only if no layer has the key.
	 */
	public MultiJsonObject getJSONObject(String key) throws JSONException {
		List<JSONObject> subObjs = new ArrayList<JSONObject>();
		for (JSONObject o : mObjects) {
			try {
				subObjs.add(o.getJSONObject(key));
			} catch (JSONException e) {
			}
		}
		if (subObjs.size() == 0) {
			throw new JSONException(key + " not found");
		}

		return new MultiJsonObject(subObjs);
	}
	
	/**
	 * Bypasses the layering and reads only the object at index, which must be in range.
	 */
	public JSONObject getJSONObject(String key, int index) throws JSONException {
		return mObjects[index].getJSONObject(key);
	}

	/**
	 * Any JSONException in a layer, whether the key is missing or the value does not fit, moves
	 * the search on to the next layer.
	 */
	public String getString(String key) throws JSONException {
		for (JSONObject o : mObjects) {
			try {
				return o.getString(key);
			} catch (JSONException e) {
			}
		}
		throw new JSONException(key + " not found");
	}

	/**
	 * Returns null instead of throwing when no layer yields the key.
	 */
	public String getStringNoFail(String key) {
		String s = null;
		try {
			s = getString(key);
		} catch (JSONException e) {
		}
		return s;
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		for (JSONObject o : mObjects) {
			try {
				return o.getJSONArray(key);
			} catch (JSONException e) {
			}
		}
		throw new JSONException(key + " not found");
	}

	public double getDouble(String key) throws JSONException{
		for (JSONObject o: mObjects) {
			try{
				return o.getDouble(key);
			} catch (JSONException e) {
			}
		}
		throw new JSONException(key + " not found");
	}

	public int getInt(String key) throws JSONException {
		for (JSONObject o : mObjects) {
			try {
				return o.getInt(key);
			} catch (JSONException e) {
			}
		}
		throw new JSONException(key + " not found");
	}

	public boolean getBoolean(String key) throws JSONException {
		for (JSONObject o: mObjects) {
			try {
				return o.getBoolean(key);
			} catch (JSONException e) {}
		}
		throw new JSONException(key + " not found");
	}
}
