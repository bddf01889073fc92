package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.PoiFilter;

/**
 * A filter is used to determine if a certain POI passes a filter.
 * It also has methods to save the instance state and the preferences so that it can be restored
 * later.
 * This abstract class implements Cloneable so that a separate instance of a filter can be obtained.
 */
public abstract class Filter implements PoiFilter, Cloneable {
    /**
     * Subclasses build preference keys from this name, so it should be unique under one prefix.
     */
    protected String mName;

    public Filter(String name) { mName = name; }

    /**
     * Each save method must write the keys its matching restore method reads.
     */
    public abstract void saveInstanceState(Bundle outState);

    public abstract void restoreInstanceState(Bundle savedInstanceState);

    public abstract void saveToPreferences(SharedPreferences preferences, String prefix);

    public abstract void restoreFromPreferences(SharedPreferences preferences, String prefix);

    public String getName() {
        return mName;
    }
}
