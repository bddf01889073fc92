package com.fennovo.settings;

import java.util.Arrays;

import com.google.gson.JsonObject;

/**
 * A ground filter is a modified filter class which extends the "CategoryFilter".
 * It finds the first and the last selected item in the array of the checked items and
 * can select a contiguous range of items.
 */
public class GroundFilter extends CategoryFilter{
    public GroundFilter(String name, JsonObject node, String lang, byte type) {
        super(name, node, lang, type);
    }

    public GroundFilter(String name, CategoryFilter.Category[] categories, int[] categoryBits,  boolean[] selected, byte type) {
        super(name, categories, categoryBits, selected, type);
    }

    /**
     * Returns -1 when nothing is selected, including for an empty array.
     */
    public int getFirstSelectedIndex() {
        for(int i = 0; i < mSelected.length; ++i) {
            if(mSelected[i])
                return i;
        }
        return -1;
    }

    public int getLastSelectedIndex() {
        for(int i = mSelected.length - 1; i >= 0; --i) {
            if(mSelected[i])
                return i;
        }
        return -1;
    }

    /**
     * Selects exactly from..to inclusive and clears every other item. For example, from=1 and to=3
     * on 5 items gives false, true, true, true, false. All bounds are checked before any change,
     * so an invalid range leaves the selection as it was.
     */
    public void setRangeSelected(int from, int to) {
        if(from > to)
            throw new RuntimeException("Start index must be smaller or equal to the end index");
        if(from < 0 || from >= mSelected.length)
            throw new RuntimeException("Start index must be inside array bounds index=" + from + " length=" + mSelected.length);
        if(to < 0 || to >= mSelected.length)
            throw new RuntimeException("End index must be inside array bounds index=" + to + " length=" + mSelected.length);
        for(int i = 0; i < mSelected.length; ++i) {
            if(i >= from && i <= to)
                setSelected(i, true);
            else
                setSelected(i, false);
        }
    }

    @Override
    public Object clone() {
        // The selection array is copied, so selecting in the clone does not affect this filter;
        // categories and bits are shared.
        return new GroundFilter(mName, mCategories, mCategoryBits, Arrays.copyOf(mSelected, mSelected.length), mType);
    }
}
