package com.fennovo.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.MapSavedStateCreator;

/**
 * Parcelable state holding the map's scroll offsets and zoom level on top of the View state.
 */
public class FennovoMapView$SavedState extends View.BaseSavedState
{

	int scrollX;
	int scrollY;
	int zoomLevel;

	public static final Parcelable.Creator<FennovoMapView$SavedState> CREATOR = new MapSavedStateCreator();

	/**
	 * Public entry point used by the creator to read a saved state.
	 */
	public FennovoMapView$SavedState(Parcel in, byte unused)
	{
		this(in);
	}

	private FennovoMapView$SavedState(Parcel in)
	{
		super(in);
		// The read order must match writeToParcel exactly: scrollX, then scrollY, then zoomLevel.
		// Changing one side alone mixes up the restored values.
		this.scrollX = in.readInt();
		this.scrollY = in.readInt();
		this.zoomLevel = in.readInt();
	}

	/**
	 * Constructor called from {@link FennovoMapView#onSaveInstanceState()}
	 */
	FennovoMapView$SavedState(Parcelable superState)
	{
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		out.writeInt(scrollX);
		out.writeInt(scrollY);
		out.writeInt(zoomLevel);
	}
}
