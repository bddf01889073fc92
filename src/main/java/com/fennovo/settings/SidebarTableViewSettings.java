/*
 * Extends the base table-view settings with four integer layout values for the sidebar, filled
 * from JSON, copied from another instance or restored from a Parcel. In the parcel form the base
 * fields come first and these four follow, in the same order the Parcel constructor reads them
 * back.
 */
package com.fennovo.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class SidebarTableViewSettings extends BaseTableviewSettings implements Parcelable {

	/**
	 * Font and layout settings
	 */
	int mainFontSize;
	int subFontSize;
	int headerMargin;
	int iconBoundOffsetX;

	/**
	 * The super constructor copies the base part; the four ints are then copied directly.
	 */
	public SidebarTableViewSettings(SidebarTableViewSettings sidebarTableViewSettings) {
		super(sidebarTableViewSettings);
		this.mainFontSize = sidebarTableViewSettings.mainFontSize;
		this.subFontSize = sidebarTableViewSettings.subFontSize;
		this.headerMargin = sidebarTableViewSettings.headerMargin;
		this.iconBoundOffsetX = sidebarTableViewSettings.iconBoundOffsetX;
	}

	public SidebarTableViewSettings(JsonObject sidebar) {
		super(sidebar);
		// All four keys are required: for a missing one get returns null and getAsInt throws.
		mainFontSize = sidebar.get("mainFontSize").getAsInt();
		subFontSize = sidebar.get("subFontSize").getAsInt();
		headerMargin = sidebar.get("headerMargin").getAsInt();
		iconBoundOffsetX = sidebar.get("iconBoundOffsetX").getAsInt();
	}

	/**
	 * @return the mainFontSize
	 */
	public int getMainFontSize() {
		return mainFontSize;
	}

	/**
	 * @return the subFontSize
	 */
	public int getSubFontSize() {
		return subFontSize;
	}

	/**
	 * @return the headerMargin
	 */
	public int getHeaderMargin() {
		return headerMargin;
	}

	/**
	 * @return the iconBoundOffsetX
	 */
	public int getIconBoundOffsetX() {
		return iconBoundOffsetX;
	}

	/**
	 * read object from Parcel
	 * 
	 * @param in
	 */
	protected SidebarTableViewSettings(final Parcel in) {
		// Base fields must be read first because writeToParcel writes them first.
		super(in);
		mainFontSize = in.readInt();
		subFontSize = in.readInt();
		headerMargin = in.readInt();
		iconBoundOffsetX = in.readInt();
	}

	public static final Parcelable.Creator<SidebarTableViewSettings> CREATOR = new Parcelable.Creator<SidebarTableViewSettings>() {
		@Override
		public final SidebarTableViewSettings createFromParcel(final Parcel in) {
			return new SidebarTableViewSettings(in);
		}

		@Override
		public final SidebarTableViewSettings[] newArray(final int size) {
			return new SidebarTableViewSettings[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// boolean and backgroundColor are written in base
		super.writeToParcel(dest, flags);
		// Order here must match the Parcel constructor: main, sub, header margin, icon offset.
		dest.writeInt(mainFontSize);
		dest.writeInt(subFontSize);
		dest.writeInt(headerMargin);
		dest.writeInt(iconBoundOffsetX);
	}

	/**
	 * Returns the base's int field as stored, without going through getBackgroundColor.
	 */
	public int getBackgroundColorRaw() {
		return this.backgroundColor;
	}

}
