/*
 * Restricts points of interest to premium ones while switched on, expressing that one condition
 * three ways: a quoted key-value fragment, an SQL condition on the p alias, and a check on each
 * PointOfInterest. Localized texts are read once at construction. The on/off flag starts false and
 * moves through instance-state Bundles and SharedPreferences.
 */
package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonObject;

public class PremiumFilter extends Filter implements Cloneable {

	private static final String PF_ENABLED = "PF_ENABLED";
	private final String mOnlyPremium;
	private final String mBrief;
	private boolean mEnabled;
	
	public PremiumFilter(String name, JsonObject aFilter, String language) {
		super(name);
		// Texts sit under the key "1": the plain language key gives the only-premium label and the
		// nested "brief" object gives the short one, so both must exist for that language or the
		// Gson chain throws.
		JsonObject filterProperties = aFilter.get("1").getAsJsonObject();
		mOnlyPremium = filterProperties.get(language).getAsString();
		mBrief = filterProperties.get("brief").getAsJsonObject().get(language).getAsString();
	}
	
	public String getOnlyPremiumText() {
		return mOnlyPremium;
	}
	
	public String getBrief() {
		return mBrief;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean mEnabled) {
		this.mEnabled = mEnabled;
	}

	@Override
	public boolean hasMTKFilter() {
		// All three has… methods return the same flag, so enabling the filter switches on every
		// form at once.
		return mEnabled;
	}

	@Override
	public String getMTKFilter() {
		return "\"is_premium\":1";
	}

	@Override
	public boolean hasDatabaseFilter() {
		return mEnabled;
	}

	@Override
	public String getDatabaseFilter() {
		return "(p.tPremium = 1)";
	}

	@Override
	public boolean hasObjectFilter() {
		return mEnabled;
	}

	@Override
	public boolean passesFilter(PointOfInterest poi) {
		// Does not look at mEnabled; only hasObjectFilter reports whether this check applies.
		return poi.isPremium();
	}

	@Override
	public void saveInstanceState(Bundle out) {
		out.putBoolean(PF_ENABLED, mEnabled);
	}
	
	@Override
	public void restoreInstanceState(Bundle in) {
		mEnabled = in.getBoolean(PF_ENABLED, false);
	}

	@Override
	public void saveToPreferences(SharedPreferences pref, String baseid) {
		// The key is baseid followed by the filter name, e.g. "main" + "premium" gives
		// "mainpremium"; a missing key restores as false.
		pref.edit().putBoolean(baseid + mName, mEnabled).apply();
	}

	@Override
	public void restoreFromPreferences(SharedPreferences pref, String baseid) {
		mEnabled = pref.getBoolean(baseid + mName, false);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
