/*
 * A LinearLayout that cancels its pending geocoding request, if one is set, when it is detached
 * from the window.
 */
package com.fennovo.views;

import android.widget.LinearLayout;

import unnamed.GeocodingRequest;

public class LocationSearchView extends LinearLayout {

	private GeocodingRequest pendingSearch;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingSearch != null) {
			pendingSearch.cancel();
		}
	}

	protected LocationSearchView() {
		super(null);
	}
}
