/*
 * Holds one point of interest with per-language titles and contents, and moves it between three
 * forms: server JSON, rows of the TSPointsOfInterest, TSContents and TSRoutes tables, and Android
 * parcels. readFromJson and readFromCursor fill an object the caller created, and saveToDatabase
 * writes it back. The Parcel constructor mirrors writeToParcel field by field. The pair of
 * resource and remoteId identifies the POI in the content and route rows.
 */
package com.fennovo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataSource;
import unnamed.DataSourceHolder;
import unnamed.PointOfInterestCreator;

/**
 * A point of interest of one resource, filled from the server (readFromJson) or from the TSMap
 * database (readFromCursor). Titles and contents are kept per language.
 */
public class PointOfInterest extends DataSourceHolder implements Parcelable {

	public static final Parcelable.Creator<PointOfInterest> CREATOR = new PointOfInterestCreator();

	private long id;
	private String remoteId;
	private String resource;
	/**
	 * True when the server sent no remote id, so the remote id is the id as text.
	 */
	private boolean idForRemoteId;
	private double latitude;
	private double longitude;
	/**
	 * Both readers turn a missing or null category into an empty string, so it is not null after
	 * reading.
	 */
	private String category = "";
	private boolean premium;
	private String subtitle;
	private String subsubtitle;
	private double rating;
	private String thumbnail;
	private String href;
	private String previewImage;
	/**
	 * Keyed by the language key of the JSON object or by the dLanguage column; a language may
	 * appear in only one of the two maps.
	 */
	private HashMap<String, String> titles = new HashMap<String, String>();
	private HashMap<String, String> contents = new HashMap<String, String>();

	public PointOfInterest() {
	}

	public PointOfInterest(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them. The source is restored
		// from its enum ordinal, so both sides need the same DataSource order.
		source = DataSource.values()[in.readInt()];
		id = in.readLong();
		remoteId = in.readString();
		resource = in.readString();
		idForRemoteId = in.readInt() == 1;
		latitude = in.readDouble();
		longitude = in.readDouble();
		category = in.readString();
		premium = in.readInt() == 1;
		subtitle = in.readString();
		subsubtitle = in.readString();
		rating = in.readDouble();
		thumbnail = in.readString();
		href = in.readString();
		previewImage = in.readString();
		// titles and contents are already empty maps from their initializers when these calls run.
		readMap(in, titles);
		readMap(in, contents);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(source.ordinal());
		dest.writeLong(id);
		dest.writeString(remoteId);
		dest.writeString(resource);
		dest.writeInt(idForRemoteId ? 1 : 0);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(category);
		dest.writeInt(premium ? 1 : 0);
		dest.writeString(subtitle);
		dest.writeString(subsubtitle);
		dest.writeDouble(rating);
		dest.writeString(thumbnail);
		dest.writeString(href);
		dest.writeString(previewImage);
		writeMap(dest, titles);
		writeMap(dest, contents);
	}

	private static void writeMap(Parcel dest, HashMap<String, String> map) {
		// The entry count is written first so that readMap knows how many key/value pairs follow.
		dest.writeInt(map.size());
		for (Map.Entry<String, String> e : map.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	private static void readMap(Parcel in, HashMap<String, String> map) {
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			// Key and value are read in that order because Java evaluates arguments left to right.
			map.put(in.readString(), in.readString());
		}
	}

	/**
	 * Reads the TSPointsOfInterest columns and the TSContents columns of the row's language (null
	 * when the LEFT JOIN found no content).
	 */
	public static void readFromCursor(PointOfInterest poi, Cursor c) {
		// Every column named here must be in the cursor, because a name missing from the query
		// gives index -1 to the getter.
		poi.id = c.getLong(c.getColumnIndex("tId"));
		poi.remoteId = c.getString(c.getColumnIndex("tRemoteId"));
		poi.resource = c.getString(c.getColumnIndex("tResource"));
		poi.idForRemoteId = c.getInt(c.getColumnIndex("tIdForRemoteId")) == 1;
		poi.latitude = c.getDouble(c.getColumnIndex("tLatitude"));
		poi.longitude = c.getDouble(c.getColumnIndex("tLongitude"));
		poi.category = c.isNull(c.getColumnIndex("tCategory")) ? "" : c.getString(c.getColumnIndex("tCategory"));
		poi.premium = c.getInt(c.getColumnIndex("tPremium")) == 1;
		poi.subtitle = c.getString(c.getColumnIndex("tSubtitle"));
		poi.subsubtitle = c.getString(c.getColumnIndex("tSubsubtitle"));
		poi.rating = c.getDouble(c.getColumnIndex("tRating"));
		poi.thumbnail = c.getString(c.getColumnIndex("tThumbnail"));
		poi.href = c.getString(c.getColumnIndex("tHref"));
		poi.previewImage = c.getString(c.getColumnIndex("tPreviewImage"));

		String language = c.getString(c.getColumnIndex("dLanguage"));
		// Values are added to the maps and never cleared, so calling this for each joined row of
		// one POI gathers all of its languages on the same object.
		if (language != null) {
			String title = c.getString(c.getColumnIndex("dTitle"));
			String content = c.getString(c.getColumnIndex("dContent"));
			if (title != null) {
				poi.titles.put(language, title);
			}
			if (content != null) {
				poi.contents.put(language, content);
			}
		}
	}

	/**
	 * Reads one entry of items.json. Only resource is required; a missing remoteid is replaced by
	 * the id. Contents (a text or a JSON object per language) come only with details=1.
	 */
	public static void readFromJson(PointOfInterest poi, JSONObject json) throws JSONException {
		poi.source = DataSource.JSON;
		// getString throws JSONException when resource is absent, which ends the read with only
		// source set.
		poi.resource = json.getString("resource");
		// A missing id reads as 0.
		poi.id = json.optLong("id");
		if (json.isNull("remoteid")) {
			// Example: {"id":42} with a resource but no remoteid gives remoteId "42" and
			// idForRemoteId true.
			poi.remoteId = String.valueOf(poi.id);
			poi.idForRemoteId = true;
		} else {
			poi.remoteId = json.getString("remoteid");
			poi.idForRemoteId = false;
		}
		// A missing coordinate keeps the field's current value, which is 0 on a new object.
		poi.latitude = json.optDouble("lat", poi.latitude);
		poi.longitude = json.optDouble("lng", poi.longitude);
		poi.category = json.isNull("category") ? "" : json.getString("category");
		// Only is_premium equal to 1 counts; a missing key reads as 0 and gives false.
		poi.premium = json.optInt("is_premium") == 1;
		poi.subtitle = optString(json, "subtitle");
		poi.subsubtitle = optString(json, "subsubtitle");
		poi.rating = json.optDouble("rating", 0);
		poi.thumbnail = optString(json, "thumbnail");
		poi.href = optString(json, "href");
		poi.previewImage = optString(json, "preview_image");

		// optJSONObject yields null unless the value is an object, so a title or content given as
		// a plain string adds no language.
		readLanguages(json.optJSONObject("title"), poi.titles);
		readLanguages(json.optJSONObject("content"), poi.contents);
	}

	private static String optString(JSONObject json, String key) {
		// Gives null for a missing or JSON null key, instead of the text that optString would
		// return.
		return json.isNull(key) ? null : json.optString(key);
	}

	private static void readLanguages(JSONObject json, HashMap<String, String> map) throws JSONException {
		if (json == null) {
			return;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String language = keys.next();
			if (!json.isNull(language)) {
				// toString keeps a string as it is and turns a nested object into its JSON text,
				// so both content forms end up as strings.
				map.put(language, json.get(language).toString());
			}
		}
	}

	/**
	 * Writes the POI and one content row per language. A key-only TSRoutes row is added (and kept
	 * if one exists) so that the history join finds every POI.
	 */
	public void saveToDatabase(SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("tId", id);
		args.put("tRemoteId", remoteId);
		args.put("tResource", resource);
		args.put("tIdForRemoteId", idForRemoteId ? 1 : 0);
		args.put("tLatitude", latitude);
		args.put("tLongitude", longitude);
		args.put("tCategory", category);
		args.put("tPremium", premium ? 1 : 0);
		args.put("tSubtitle", subtitle);
		args.put("tSubsubtitle", subsubtitle);
		args.put("tRating", rating);
		args.put("tThumbnail", thumbnail);
		args.put("tHref", href);
		args.put("tPreviewImage", previewImage);
		// A row that conflicts with an existing one is replaced, so saving again updates the POI.
		db.insertWithOnConflict("TSPointsOfInterest", null, args, SQLiteDatabase.CONFLICT_REPLACE);

		// The union of both key sets writes one row per language even when only a title or only a
		// content exists. For example, titles {de,en} and contents {de} give a de row with both
		// values and an en row with a null dContent.
		Set<String> languages = new HashSet<String>(titles.keySet());
		languages.addAll(contents.keySet());
		for (String language : languages) {
			ContentValues content = new ContentValues();
			content.put("dRemoteId", remoteId);
			content.put("dResource", resource);
			content.put("dLanguage", language);
			content.put("dTitle", titles.get(language));
			content.put("dContent", contents.get(language));
			db.insertWithOnConflict("TSContents", null, content, SQLiteDatabase.CONFLICT_REPLACE);
		}

		ContentValues route = new ContentValues();
		route.put("rRemoteID", remoteId);
		route.put("rResource", resource);
		// CONFLICT_IGNORE leaves an existing route row, and its route values, untouched.
		db.insertWithOnConflict("TSRoutes", null, route, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public String getResource() {
		return resource;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public long getId() {
		return id;
	}

	public boolean isIdForRemoteId() {
		return idForRemoteId;
	}

	public boolean hasContents() {
		return !contents.isEmpty();
	}

	public boolean hasTitles() {
		return !titles.isEmpty();
	}

	public String getTitle(String language) {
		return titles.get(language);
	}

	public String getContent(String language) {
		return contents.get(language);
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSubsubtitle() {
		return subsubtitle;
	}

	public double getRating() {
		return rating;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getHref() {
		return href;
	}

	public String getPreviewImage() {
		return previewImage;
	}

	public String getCategory() {
		return category;
	}

	public boolean isPremium() {
		return premium;
	}
}
