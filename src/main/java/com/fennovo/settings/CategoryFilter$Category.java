package com.fennovo.settings;

import android.graphics.Color;

import com.google.gson.JsonObject;

public class CategoryFilter$Category {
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
    public CategoryFilter$Category(int id, JsonObject category, String language) {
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
