/*
 * Wraps a RouteDistanceFilter built from a JSON "steps" list of display strings, so that POIs can
 * be filtered by a start step index and an end step index. Every filtering query (MTK, database
 * and object) is passed on to that inner filter. The two selected indices are the only state that
 * is saved to a Bundle or to SharedPreferences and copied by clone. The steps array is shared
 * between a filter and its clones, so a change to that array would show in both.
 */
package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import unnamed.RouteDistanceFilter;

/**
 * This filter stores minimum and maximum length values to filter the POIs
 */
public class DistanceFilter extends Filter {
    /**
     * Both keys are prefixed with the canonical class name, which keeps them apart from other
     * entries in the same Bundle.
     */
    private static final String DF_START = DistanceFilter.class.getCanonicalName() + "DF_START";
    private static final String DF_END = DistanceFilter.class.getCanonicalName() + "DF_END";

    private final String[] mSteps;
    private RouteDistanceFilter mLengthFilter;

    public DistanceFilter(String name, JsonObject node) {
        super(name);
        // If "steps" is missing, get returns null and construction fails. Each element of the
        // array must be readable as a string.
        final JsonArray stepNode = node.get("steps").getAsJsonArray();
        mSteps = new String[stepNode.size()];
        for (int i = 0; i < stepNode.size(); ++i) {
            mSteps[i] = stepNode.get(i).getAsString();
        }

        mLengthFilter = new RouteDistanceFilter(mSteps);
    }

    /**
     * Used by clone: the steps array is shared, and clone then sets the selected range.
     */
    private DistanceFilter(String name, String[] steps) {
        super(name);
        mSteps = steps;
        mLengthFilter = new RouteDistanceFilter(mSteps);
    }

    /**
     * step must lie between 0 and getStepCount() - 1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getStepText(int step) {
        return mSteps[step];
    }

    @Override
    public boolean hasMTKFilter() {
        return mLengthFilter.hasMTKFilter();
    }

    @Override
    public String getMTKFilter() {
        return mLengthFilter.getMTKFilter();
    }

    @Override
    public boolean hasDatabaseFilter() {
        return mLengthFilter.hasDatabaseFilter();
    }

    @Override
    public String getDatabaseFilter() {
        return mLengthFilter.getDatabaseFilter();
    }

    @Override
    public boolean hasObjectFilter() {
        return mLengthFilter.hasObjectFilter();
    }

    @Override
    public boolean passesFilter(PointOfInterest poi) {
        return mLengthFilter.passesFilter(poi);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Only the range indices are stored here, because the steps themselves come from the
        // constructor's JSON.
        outState.putInt(DF_START, mLengthFilter.getStartIndex());
        outState.putInt(DF_END, mLengthFilter.getEndIndex());
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for an absent key, so a Bundle without these entries restores
        // the range 0..0.
        mLengthFilter.setRange(savedInstanceState.getInt(DF_START), savedInstanceState.getInt(DF_END));
    }

    @Override
    public void saveToPreferences(SharedPreferences preferences, String prefix) {
        // The keys are prefix + name + "s" and prefix + name + "e". For example, prefix "poi_" and
        // name "Length" give "poi_Lengths" and "poi_Lengthe".
        preferences.edit()
                .putInt(prefix + mName + "s", getStartIndex())
                .putInt(prefix + mName + "e", getEndIndex()).apply();
    }

    @Override
    public void restoreFromPreferences(SharedPreferences preferences, String prefix) {
        // -1 marks a missing key. If either index is absent, the current range is left unchanged.
        int start = preferences.getInt(prefix + mName + "s", -1);
        if (start == -1) {
            return;
        }
        int end = preferences.getInt(prefix + mName + "e", -1);
        if (end == -1) {
            return;
        }

        setLengthIndex(start, end);
    }

    @Override
    public Object clone() {
        // The copy shares mSteps but gets its own RouteDistanceFilter, so changing the copy's
        // range does not affect this instance.
        DistanceFilter copy = new DistanceFilter(getName(), mSteps);
        copy.setLengthIndex(getStartIndex(), getEndIndex());
        return copy;
    }

    public void setLengthIndex(int startIndex, int endIndex) {
        mLengthFilter.setRange(startIndex, endIndex);
    }

    public int getStartIndex() {
        return mLengthFilter.getStartIndex();
    }

    public int getEndIndex() {
        return mLengthFilter.getEndIndex();
    }

    public int getStepCount() {
        return mSteps.length;
    }
}
