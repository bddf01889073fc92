/*
 * Filters points of interest by a set of numbered categories parsed from JSON and keeps which of
 * them are selected. The Category objects, the selected flags and the numeric ids sit in three
 * arrays that share one index order. Every change to the selection is pushed into a FlagSetFilter,
 * which does the MTK, database and object filtering for the column names its type picks. The
 * selection can be saved to a Bundle as a boolean array and to SharedPreferences as a bit mask.
 */
package com.fennovo.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import java.util.Arrays;
import java.util.Map;

import unnamed.FlagSetFilter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CategoryFilter extends Filter implements Cloneable {
    public static final byte TYPE_CATEGORY = 1;
    public static final byte TYPE_GROUND = 2;

    /**
     * Indices in these three arrays follow the sorted key order, and they are the positions used
     * by isSelected, setSelected and the preference bit mask.
     */
    protected final Category[] mCategories;
    protected final boolean[] mSelected;
    protected final int[] mCategoryBits;
    protected final byte mType;

    private final FlagSetFilter mCategoryFilter;

    public CategoryFilter(String name, JsonObject categories, String language, byte type) {
        super(name);
        String[] ids = new String[categories.entrySet().size()];

        int i = 0;
        for (Map.Entry<String, JsonElement> category : categories.entrySet()) {
            ids[i++] = category.getKey();
        }
        // The sort compares strings, not numbers: keys 0, 2 and 10 sort as 0, 10, 2, so once 0 is
        // dropped, index 0 is category 10.
        Arrays.sort(ids);

        // the "0" entry is not a selectable category
        final String[] validIds;
        // With keys that are non-negative numbers without leading zeros, "0" sorts first, so only
        // index 0 is checked. An empty categories object throws here, since ids has no element 0.
        if (ids[0].equalsIgnoreCase("0")) {
            validIds = new String[ids.length - 1];
            System.arraycopy(ids, 1, validIds, 0, validIds.length);
        } else {
            validIds = ids;
        }

        mCategories = new Category[validIds.length];
        mSelected = new boolean[validIds.length];
        mCategoryBits = new int[validIds.length];

        for (i = 0; i < validIds.length; i++) {
            String idStr = validIds[i];
            // Each key must parse as an int, otherwise NumberFormatException is thrown.
            int id = Integer.parseInt(idStr);
            JsonObject category = categories.get(idStr).getAsJsonObject();

            Category cat = new Category(id, category, language);

            mCategories[i] = cat;
            // The initial selection is each category's default flag.
            mSelected[i] = cat.isDefault();
            mCategoryBits[i] = id;
        }

        mType = type;
        if (mType == TYPE_CATEGORY) {
            mCategoryFilter = new FlagSetFilter(mCategoryBits, "category", "p.tCategory");
        } else if (mType == TYPE_GROUND) {
            mCategoryFilter = new FlagSetFilter(mCategoryBits, "ground", "r.rGround");
        } else {
            throw new RuntimeException("Invalid type " + mType);
        }
        mCategoryFilter.setEnabled(mSelected);
    }

    /**
     * The arrays are used as given, not copied.
     */
    protected CategoryFilter(String name, Category[] categories, int[] bits, boolean[]
            selected, byte type) {
        super(name);
        mCategories = categories;
        mSelected = selected;
        mCategoryBits = bits;

        mType = type;
        if (mType == TYPE_CATEGORY) {
            mCategoryFilter = new FlagSetFilter(mCategoryBits, "category", "p.tCategory");
        } else if (mType == TYPE_GROUND) {
            mCategoryFilter = new FlagSetFilter(mCategoryBits, "ground", "r.rGround");
        } else {
            throw new RuntimeException("Invalid type " + mType);
        }
        mCategoryFilter.setEnabled(mSelected);

    }

    /**
     * The new flags are copied into the existing array, and a length mismatch throws before
     * anything changes.
     */
    public synchronized void setSelected(boolean[] selected) {
        if (selected.length != mSelected.length)
            throw new RuntimeException("Lengths do not match (Expected: " + mSelected.length +
                    " Actual: " + selected.length + ")");
        System.arraycopy(selected, 0, mSelected, 0, mSelected.length);
        mCategoryFilter.setEnabled(mSelected);
    }

    @Override
    public synchronized boolean hasMTKFilter() {
        return mCategoryFilter.hasMTKFilter();
    }

    @Override
    public String getMTKFilter() {
        return mCategoryFilter.getMTKFilter();
    }

    @Override
    public synchronized boolean hasDatabaseFilter() {
        return mCategoryFilter.hasDatabaseFilter();
    }

    @Override
    public String getDatabaseFilter() {
        return mCategoryFilter.getDatabaseFilter();
    }

    @Override
    public synchronized boolean hasObjectFilter() {
        return mCategoryFilter.hasObjectFilter();
    }

    @Override
    public boolean passesFilter(PointOfInterest object) {
        return mCategoryFilter.passesFilter(object);
    }

    @Override
    public Object clone() {
        // The clone shares the Category objects and the id array with this filter but gets its own
        // copy of the selection, so selecting on the clone leaves this filter unchanged.
        return new CategoryFilter(mName, mCategories, mCategoryBits, Arrays.copyOf(mSelected,
                mSelected.length), mType);
    }

    private static final String CAF_SELECTED = "CAF_SELECTED";

    @Override
    public void saveInstanceState(Bundle bundle) {
        // The key includes the filter name, so filters with different names can share one Bundle.
        bundle.putBooleanArray(CAF_SELECTED + mName, mSelected);
    }

    @Override
    public void restoreInstanceState(Bundle inState) {
        // A missing key gives null here, and the length check then throws.
        boolean[] boolArr = inState.getBooleanArray(CAF_SELECTED + mName);
        if (boolArr.length != mSelected.length)
            throw new RuntimeException("Lengths do not match (Expected: " + mSelected.length +
                    " Actual: " + boolArr.length + ")");
        System.arraycopy(boolArr, 0, mSelected, 0, mSelected.length);
        mCategoryFilter.setEnabled(mSelected);
    }

    // The selection is stored as a bit mask, one bit per category index.
    @Override
    public void saveToPreferences(SharedPreferences preferences, String prefix) {
        // Bit i is set when index i is selected, so [true, false, true] stores 1 + 4 = 5. Java
        // masks the shift count to five bits, so only 32 categories map to distinct bits.
        int totalValue = 0;
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i])
                totalValue += 1 << i;
        }
        preferences.edit().putInt(prefix + mName, totalValue).apply();
    }

    @Override
    public void restoreFromPreferences(SharedPreferences preferences, String prefix) {
        // -1 means nothing was stored, and the current selection, such as the defaults, is kept.
        int totalValue = preferences.getInt(prefix + mName, -1);
        if (totalValue != -1) {
            for (int i = 0; i < mSelected.length; i++) {
                // Reading back 5: index 0 tests 5 & 1 and is selected, while index 1 tests 5 & 2 =
                // 0 and is not.
                mSelected[i] = (totalValue & 1 << i) == 1 << i;
            }
            mCategoryFilter.setEnabled(mSelected);
        }
    }

    public Category[] getCategories() {
        return mCategories;
    }

    /**
     * The argument is an index into the sorted arrays, not a category's numeric id.
     */
    public boolean isSelected(int id) {
        return mSelected[id];
    }

    /**
     * As with isSelected, id is an array index; the FlagSetFilter is updated at once.
     */
    public void setSelected(int id, boolean selected) {
        mSelected[id] = selected;
        mCategoryFilter.setEnabled(mSelected);
    }

    /**
     * Also true when there are no categories at all.
     */
    public boolean isNothingSelected() {
        boolean nothingSelected = true;
        for (boolean bool : mSelected) {
            if (bool) {
                nothingSelected = false;
                break;
            }
        }
        return nothingSelected;
    }

    public static class Category {
        private String mName;
        private String mBrief;
        private int mColor;
        private int mId;
        private boolean mDefault;

        /**
         * The name uses the language key. The brief falls back to the name when there is no brief or
         * it has no entry for the language. "default" is optional and false when absent, while
         * "color" is required.
         */
        public Category(int id, JsonObject category, String language) {
            mId = id;
            mName = category.get(language).getAsString();
            JsonObject brief = category.has("brief") ? category.get("brief").getAsJsonObject() : null;
            if (brief != null && brief.has(language))
                mBrief = brief.get(language).getAsString();
            if (mBrief == null)
                mBrief = category.get(language).getAsString();
            mColor = Color.parseColor(category.get("color").getAsString());
            if(category.has("default")) {
                mDefault = category.get("default").getAsBoolean();
            } else {
                mDefault = false;
            }
        }

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getBrief() {
            return mBrief;
        }

        public int getColor() {
            return mColor;
        }

        public boolean isDefault() {
            return mDefault;
        }
    }
}
