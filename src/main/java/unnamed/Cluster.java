/*
 * A map cluster and its items, filled either from server JSON by loadFromJson or from a SQLite row
 * by loadFromCursor, and written back to the TSClusters table by saveToDatabase. All items are
 * kept in one column as ClusterItem.serialize strings, each followed by a comma, and rebuilt by
 * splitting that column on commas. Both loaders clear and refill the items list while holding its
 * monitor. Only loadFromJson sets source, to JSON; loading from a cursor leaves source as it was.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cluster extends DataSourceHolder {

	private static final String TAG = Cluster.class.getSimpleName();
	private String x;
	private String y;
	private int zoom;
	private int count;
	private List<ClusterItem> items = new ArrayList<ClusterItem>();
	private String resource;
	private double lat;
	private double lng;
	private BoundingBox bounds;
	/**
	 * Starts empty and is replaced only by loadFromJson, so a cluster built any other way is saved
	 * with "" here.
	 */
	private String activeFilters = "";

	/**
	 * Needs bounds to be set, or reading its fields throws NullPointerException. CONFLICT_REPLACE
	 * swaps out any row that collides on whatever unique constraint the table defines.
	 */
	public final void saveToDatabase(SQLiteDatabase writableDatabase) {
		ContentValues args = new ContentValues();

		args.put("cX", x);
		args.put("cY", y);
		args.put("cZoom", zoom);
		args.put("cCount", count);
		args.put("cLatitude", lat);
		args.put("cLongitude", lng);

		args.put("cNorth", bounds.north);
		args.put("cEast", bounds.east);
		args.put("cSouth", bounds.south);
		args.put("cWest", bounds.west);

		args.put("cResource", resource);
		args.put("cActiveFilters", activeFilters);

		// Two items give "a,b," with a trailing comma. The resource part is URL-encoded, so a
		// comma inside it is written as %2C and cannot split an item.
		StringBuilder sb = new StringBuilder();

		for (ClusterItem ci : items) {
			sb.append(ci.serialize());
			sb.append(',');
		}

		args.put("cItems", sb.toString());

		writableDatabase
				.insertWithOnConflict("TSClusters", null, args, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must position the cursor first.
	 */
	public static void loadFromCursor(Cluster cluster, Cursor cursor) {

		cluster.x = cursor.getString(cursor.getColumnIndex("cX"));
		cluster.y = cursor.getString(cursor.getColumnIndex("cY"));
		cluster.zoom = cursor.getInt(cursor.getColumnIndex("cZoom"));
		cluster.count = cursor.getInt(cursor.getColumnIndex("cCount"));
		cluster.lat = cursor.getDouble(cursor.getColumnIndex("cLatitude"));
		cluster.lng = cursor.getDouble(cursor.getColumnIndex("cLongitude"));

		cluster.bounds = new BoundingBox(cursor.getDouble(cursor
				.getColumnIndex("cNorth")), cursor.getDouble(cursor
				.getColumnIndex("cEast")), cursor.getDouble(cursor
				.getColumnIndex("cSouth")), cursor.getDouble(cursor
				.getColumnIndex("cWest")));

		cluster.resource = cursor.getString(cursor.getColumnIndex("cResource"));
		cluster.activeFilters = cursor.getString(cursor
				.getColumnIndex("cActiveFilters"));

		// String.split drops trailing empty strings, so "a,b," yields just "a" and "b".
		String itemStrings[] = cursor.getString(
				cursor.getColumnIndex("cItems")).split(",");

		synchronized (cluster.items) {
			cluster.items.clear();

			for (String itemString : itemStrings) {
				// A cluster saved without items stores "", which splits to one empty string.
				if (itemString.isEmpty())
					continue;
				ClusterItem clusterItem = ClusterItem.parse(itemString);
				cluster.items.add(clusterItem);
			}
		}
	}

	/**
	 * Replaces the items and all position fields from one server cluster object, and records
	 * activeFilters alongside them.
	 */
	public static void loadFromJson(Cluster cluster, JSONObject data,
			String activeFilters) throws JSONException {

		cluster.source = DataSource.JSON;

		cluster.x = data.getString("x");
		cluster.y = data.getString("y");
		// zoom is read as a string and then parsed, so both "12" and 12 give 12, while 12.5 throws
		// NumberFormatException.
		cluster.zoom = Integer.parseInt(data.getString("zoom"));
		cluster.count = data.getInt("count");
		cluster.lat = data.getDouble("lat");
		cluster.lng = data.getDouble("lng");

		cluster.activeFilters = activeFilters;

		JSONArray bounds = data.getJSONArray("bounds");

		// The four values go into the same constructor slots that loadFromCursor fills from
		// cNorth, cEast, cSouth and cWest, in that order.
		cluster.bounds = new BoundingBox(bounds.getDouble(0),
				bounds.getDouble(1), bounds.getDouble(2), bounds.getDouble(3));

		synchronized (cluster.items) {
			cluster.items.clear();

			JSONArray jsonClusterItems = data.getJSONArray("items");

			for (int i = 0; i < jsonClusterItems.length(); i++) {

				// This call sits outside the try, so an entry that is not an object aborts the
				// whole load with JSONException.
				JSONObject jsonClusterItem = jsonClusterItems.getJSONObject(i);

				// An item with a missing or mistyped field is dropped silently, and count is left
				// as the server sent it.
				try {
					ClusterItem clusterItem = new ClusterItem();
					clusterItem.resource = jsonClusterItem.getString("resource");
					clusterItem.lat = jsonClusterItem.getDouble("lat");
					clusterItem.lng = jsonClusterItem.getDouble("lng");
					clusterItem.id = jsonClusterItem.getInt("id");

					if (!jsonClusterItem.isNull("remoteid"))
						clusterItem.remoteId = jsonClusterItem
								.getString("remoteid");
					else {
						// With no remoteid, the numeric id stands in for it: id 42 gives remoteId
						// "42" and sets the flag.
						clusterItem.remoteId = clusterItem.id + "";
						clusterItem.remoteIdGenerated = true;
					}

					cluster.items.add(clusterItem);

				} catch (JSONException e) {
				}
			}
		}

		// Without an item the resource stays as it was (null gives the "other" cluster images).
		if (!cluster.items.isEmpty())
			cluster.resource = cluster.items.get(0).resource;
	}

	public final BoundingBox getBounds() {
		return bounds;
	}

	public final String getResource() {
		return resource;
	}

	/**
	 * Returns the live list rather than a copy, so callers that iterate while a loader may run
	 * should lock on it as the loaders do.
	 */
	public final List<ClusterItem> getItems() {
		return items;
	}

	public final double getLng() {
		return lng;
	}

	public final void setLng(double lng) {
		this.lng = lng;
	}

	public final double getLat() {
		return lat;
	}

	public final void setLat(double lat) {
		this.lat = lat;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getZoom() {
		return zoom;
	}

	public final void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public final String getY() {
		return y;
	}

	public final void setY(String y) {
		this.y = y;
	}

	public final String getX() {
		return x;
	}

	public final void setX(String x) {
		this.x = x;
	}

	public final void setBounds(BoundingBox bounds) {
		this.bounds = bounds;
	}
}
