/*
 * Builds one sidebar menu entry from a JSON node and renders it as a view. The constructor reads
 * titles and colors, then either recurses into a "points" array of child entries or, lacking one,
 * reads resources, a target (view controller, URL or action), categories, a map-button flag and
 * POI locations. Entries travel through a Parcel: writeToParcel and the Parcel constructor must
 * keep one field order, with -1 standing for a null array or map. createMenuItem picks its layout
 * from the custom layout name or from whether an icon exists.
 */
package com.fennovo.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapCacheManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import unnamed.IdResources;
import unnamed.LayoutResources;

public class SidebarMenuItem implements Parcelable {

	private static final String TAG = SidebarMenuItem.class.getSimpleName();
	String fragmentClass;
	String title;
	String name;
	String options;
	/**
	 * Maps each resource name to its category strings; filled from "categories" or "category" in
	 * the constructor.
	 */
	HashMap<String, String[]> category = new HashMap<String, String[]>();
	boolean mapViewButton;
	BaseTableviewSettings baseTableviewSettings;
	String[] resources;
	SidebarMenuItem[] points;
	boolean mainPoint = false;
	boolean visible = true;
	private String poiFile;
	private String poiURL;
	private String customLayout;
	String titleEN;

	public SidebarMenuItem(JsonObject item, FennovoSettings root, boolean mainPoint) {
		// Both the current-language title and the "en" title are required; a missing one throws
		// before anything else is read.
		title = item.get("title").getAsJsonObject().get(root.getLanguage()).getAsString();
		titleEN = item.get("title").getAsJsonObject().get("en").getAsString();
		this.mainPoint  = mainPoint;
		baseTableviewSettings = new BaseTableviewSettings(root.getSidebarTableViewSettings());
		// Set before parsing so that a missing or unparsable "backgroundColor" leaves
		// Integer.MIN_VALUE instead of the copied value; parse failures are swallowed.
		baseTableviewSettings.backgroundColor = Integer.MIN_VALUE;
		if (item.has("aCustomLayout")) {
			customLayout = item.get("aCustomLayout").getAsString();
		}
		try {
			baseTableviewSettings.backgroundColor = Color.parseColor(item.get("backgroundColor").getAsString());
		} catch (Exception e) {}
		try {
			baseTableviewSettings.backgroundColorActive = Color.parseColor(item.get("backgroundColorActive").getAsString());
		} catch (Exception e) {}
		try {
			name = item.get("name").getAsString();
		} catch (Exception e) {
			Log.w(TAG, title + " has no name!");
		}
		try {
			JsonArray menu = item.get("points").getAsJsonArray();
			// A "points" array makes this entry a container: fragmentClass becomes "NGNavigation"
			// and each child is built with mainPoint true. Without the key, getAsJsonArray on null
			// throws and control moves to the branch below.
			fragmentClass = "NGNavigation";
			points = new SidebarMenuItem[menu.size()];
			int count = menu.size();
			for (int i = 0; i < count; i++) {
				points[i] = new SidebarMenuItem(menu.get(i).getAsJsonObject(), root, true);
			}
		} catch (Exception noPoints) {
			try {
				// "resource" is a comma-separated list, e.g. "hotels,food" gives two entries;
				// pieces are not trimmed.
				resources = item.get("resource").getAsString().split(",");
			} catch (Exception e2) {
				Log.e(TAG, title + " has no resource");
			}
			try {
				// The target is chosen in order: an "aViewController" name; else a URL, per
				// language when "url" is an object or with root wildcards replaced when it is a
				// string; else an "action"; else fragmentClass becomes null.
				fragmentClass = item.get("aViewController").getAsString();
			} catch (Exception e) {
				try {
					// Set before the url is read; if reading fails, the action fallback overwrites
					// it.
					fragmentClass = "com.fennovo.fragments.UrlViewFragment";
					if (item.has("url") && item.get("url").isJsonObject()) {
						options = item.get("url").getAsJsonObject().get(root.getLanguage()).getAsString();
					} else {
						options = root.replaceWildcards(item.get("url").getAsString());
					}
				} catch (Exception e1) {
					Log.w(TAG, title + " has no url!");
					try {
						fragmentClass = "executeAction";
						options = item.get("action").getAsString();
						// A "showSettings" action hides the entry through isVisible.
						if (options.equalsIgnoreCase("showSettings")) {
							visible = false;
						}
					} catch (Exception e2) {
						fragmentClass = null;
						Log.w(TAG, title + " has no action!");
					}
				}
			}
			try {
				// read category node
				JsonObject catNode = item.get("categories").getAsJsonObject();
				// iterate each resource
				for (Map.Entry<String, JsonElement> res : catNode.entrySet()) {
					// strip brackets and split into categories
					String strvalue = res.getValue().getAsString();
					// Brackets are stripped and the rest split on commas, e.g. {"hotels":"[1,2]"}
					// gives hotels -> ["1","2"].
					strvalue = strvalue.replace("[", "").replace("]", "");
					String[] categories = strvalue.split(",");
					// add to map
					category.put(res.getKey(), categories);
				}
			} catch (Exception e1) {
				try {
					try {
						String strcategory = item.get("category").getAsString();
						strcategory = strcategory.replace("[", "").replace("]", "");
						// The single-string forms are filed under the first resource; with no
						// resources this throws and only the warning is logged.
						category.put(resources[0], strcategory.split(","));
					} catch (Exception exception) {
						// fall back to a single category string
						String strcategory = item.get("categories").getAsString();
						strcategory = strcategory.replace("[", "").replace("]", "");
						category.put(resources[0], strcategory.split(","));
					}
				} catch (Exception exception) {
					Log.w(TAG, title + " has no category!");
				}
			}
			try {
				// Only the integer 1 turns the button on; a missing key leaves it false.
				mapViewButton = item.get("mapViewButton").getAsInt() == 1;
			} catch (Exception e) {
				Log.w(TAG, title + " has no mapViewButton!");
			}
			// This block is outside any try, so when "poisURLServer" is present a missing
			// "poisURL" ends construction with an exception.
			if (item.has("poisURLServer")) {
				poiURL = item.get("poisURLServer").getAsString();
				poiFile = item.get("poisURL").getAsString();
			}
		}
	}

	@Override
	public String toString() {
		return "SidebarMenuItem [fragmentClass=" + fragmentClass + ", titleEN=" + titleEN + ", resources=" + Arrays.toString(resources) + ", category="
				+ category + "]";
	}

	/**
	 * @return the fragmentClass
	 */
	public String getFragmentClass() {
		return fragmentClass;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the EN title
	 */
	public String getTitleEN() {
		return titleEN;
	}

	/**
	 * @return the icon name
	 */
	public String getName() {
		return name;
	}

	public SidebarMenuItem[] getPoints() {
		return points;
	}

	/**
	 * @return the resources
	 */
	public String[] getResources() {
		// Containers and entries without "resource" get an empty array instead of null.
		if (resources == null) {
			return new String[] {};
		}
		return resources;
	}

	/**
	 * @return the options
	 */
	public String getOptions() {
		return options;
	}

	/**
	 * @return the category
	 */
	public HashMap<String, String[]> getCategory() {
		return category;
	}

	/**
	 * @return the mapViewButton
	 */
	public boolean hasMapViewButton() {
		return mapViewButton;
	}

	/**
	 * @return the baseTableviewSettings
	 */
	public BaseTableviewSettings getBaseTableviewSettings() {
		return baseTableviewSettings;
	}

	/**
	 * @return true, if the menu is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	public String getPoiURL() {
		return poiURL;
	}

	protected void setPoiURL(String poiURL) {
		this.poiURL = poiURL;
	}

	public String getPoiFile() {
		return poiFile;
	}

	public void setPoiFile(String poiFile) {
		this.poiFile = poiFile;
	}

	public View createMenuItem(Context ctx, LayoutInflater infl) {
		// The icon path comes from name, e.g. name "Map" loads "Sidebar/SidebarIconMap.png".
		Bitmap icon = BitmapCacheManager.getInstance(ctx).loadImage("Sidebar/SidebarIcon" + name + ".png");
		int layoutId = 0;
		if (customLayout != null) {
			// getIdentifier returns 0 for an unknown layout name, which falls through to the
			// default layouts below.
			layoutId = ctx.getResources().getIdentifier(customLayout, "layout", ctx.getPackageName());
		}
		if (layoutId == 0) {
			if (icon != null) {
				layoutId = LayoutResources.menu_text_icon;
			} else {
				layoutId = LayoutResources.menu_text;
			}
		}
		View v = infl.inflate(layoutId, null);

		ImageView objIcon = (ImageView) v.findViewById(IdResources.icon);
		// Only layouts that contain an icon view receive the bitmap.
		if (objIcon != null) {
			objIcon.setImageBitmap(icon);
		}
		TextView objText = (TextView) v.findViewById(IdResources.text);
		objText.setText(title);
		v.setBackgroundDrawable(getBaseTableviewSettings().getBackgroundColor());
		v.setTag(IdResources.selectorTag, title);
		return v;
	}

	public static final Parcelable.Creator<SidebarMenuItem> CREATOR = new Parcelable.Creator<SidebarMenuItem>() {
		@Override
		public final SidebarMenuItem createFromParcel(final Parcel in) {
			return new SidebarMenuItem(in);
		}

		@Override
		public final SidebarMenuItem[] newArray(final int size) {
			return new SidebarMenuItem[size];
		}
	};

	/**
	 * read object from Parcel
	 * 
	 * @param in
	 */
	protected SidebarMenuItem(final Parcel in) {

		// Reads fields in exactly writeToParcel's order; changing one side alone misaligns every
		// later field.
		fragmentClass = in.readString();
		title = in.readString();
		name = in.readString();
		options = in.readString();
		int mapSize = in.readInt();
		if (mapSize != -1) {
			category = new HashMap<String, String[]>();
			for (int i = 0; i < mapSize; i++) {
				String resource = in.readString();
				String[] resourceArray = null;
				int resourceArraySize = in.readInt();
				// Entries written with -1 or 0 carry no array, so they are skipped and their keys
				// do not come back.
				if (resourceArraySize > 0) {
					resourceArray = new String[resourceArraySize];
					in.readStringArray(resourceArray);
					category.put(resource, resourceArray);
				}
			}
		}
		mapViewButton = in.readByte() != 0;
		baseTableviewSettings = in.readParcelable(BaseTableviewSettings.class.getClassLoader());
		int arrSize = in.readInt();
		if (arrSize != -1) {
			resources = new String[arrSize];
			in.readStringArray(resources);
		}
		int sizeP = in.readInt();
		if (sizeP != -1) {
			points = new SidebarMenuItem[sizeP];
			// Children are read back through this same CREATOR, which recurses into this
			// constructor.
			in.readTypedArray(points, SidebarMenuItem.CREATOR);
		}
		mainPoint = in.readByte() != 0;
		poiFile = in.readString();
		poiURL = in.readString();
		titleEN = in.readString();
		customLayout = in.readString();
		visible = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fragmentClass);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(options);
		// -1 marks null; an entry's array is written only when it is non-empty, matching the
		// reader's check for a size above 0.
		dest.writeInt(category != null ? category.size() : -1);
		if (category != null) {
			for (Map.Entry<String, String[]> res : category.entrySet()) {
				dest.writeString(res.getKey());
				dest.writeInt(res.getValue() != null ? res.getValue().length : -1);
				if (res.getValue() != null && res.getValue().length > 0) {
					dest.writeStringArray(res.getValue());
				}
			}
		}
		dest.writeByte((byte) (mapViewButton ? 1 : 0));
		dest.writeParcelable(baseTableviewSettings, flags);
		dest.writeInt(resources != null ? resources.length : -1);
		if (resources != null) {
			dest.writeStringArray(resources);
		}
		dest.writeInt(points != null ? points.length : -1);
		if (points != null) {
			// Each child is written through its own writeToParcel, recursively.
			dest.writeTypedArray(points, flags);
		}
		dest.writeByte((byte) (mainPoint ? 1 : 0));
		dest.writeString(poiFile);
		dest.writeString(poiURL);
		dest.writeString(titleEN);
		dest.writeString(customLayout);
		dest.writeByte((byte) (visible ? 1 : 0));
	}

	public boolean isMainPoint() {
		return mainPoint;
	}
}
