/*
 * Holds four colors for table rows, the normal and active background and font colors, and turns
 * them into state-dependent drawables and color lists. The colors come from a JSON object, a
 * parcel or another instance, and Integer.MIN_VALUE marks a color that was never set. Pressed,
 * focused and selected states use the active colors, and any other state uses the normal ones.
 */
package com.fennovo.settings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.StateSet;

import com.google.gson.JsonObject;

public class BaseTableviewSettings implements Parcelable {
    /**
     * A color whose int equals Integer.MIN_VALUE is treated as unset by getBackgroundColor.
     */
    int backgroundColor = Integer.MIN_VALUE;
    int backgroundColorActive = Integer.MIN_VALUE;
    int fontColor = Integer.MIN_VALUE;
    int fontColorActive = Integer.MIN_VALUE;

    /**
     * Reads the four ints in the order writeToParcel writes them.
     */
    protected BaseTableviewSettings(Parcel in) {
        backgroundColor = in.readInt();
        backgroundColorActive = in.readInt();
        fontColor = in.readInt();
        fontColorActive = in.readInt();
    }

    public BaseTableviewSettings(JsonObject tableviewJsonObject) {
        // All four keys must be present and hold strings that Color.parseColor accepts, such as
        // #RRGGBB or #AARRGGBB; otherwise construction throws.
        backgroundColor = Color.parseColor(tableviewJsonObject.get("backgroundColor").getAsString());
        backgroundColorActive = Color.parseColor(tableviewJsonObject.get("backgroundColorActive").getAsString());
        fontColor = Color.parseColor(tableviewJsonObject.get("fontColor").getAsString());
        fontColorActive = Color.parseColor(tableviewJsonObject.get("fontColorActive").getAsString());
    }

    public BaseTableviewSettings(BaseTableviewSettings other) {
        backgroundColor = other.backgroundColor;
        backgroundColorActive = other.backgroundColorActive;
        fontColor = other.fontColor;
        fontColorActive = other.fontColorActive;
    }

    /**
     * A new drawable is built on each call. StateListDrawable uses the first state that matches,
     * so the active states are added before the wild card, which would otherwise match everything.
     * With no active color only the wild-card entry exists, and with neither color the drawable
     * has no states.
     */
    public StateListDrawable getBackgroundColor() {
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable active = null;
        ColorDrawable normal = null;

        if (backgroundColor != Integer.MIN_VALUE) {
            normal = new ColorDrawable(backgroundColor);
        }
        if (backgroundColorActive != Integer.MIN_VALUE) {
            active = new ColorDrawable(backgroundColorActive);
        }
        if (active != null) {
            drawable.addState(new int[] {android.R.attr.state_pressed}, active);
            drawable.addState(new int[] {android.R.attr.state_focused}, active);
            drawable.addState(new int[] {android.R.attr.state_selected}, active);
        }
        if (normal != null) {
            drawable.addState(StateSet.WILD_CARD, normal);
        }
        return drawable;
    }

    public ColorStateList getFontColor() {
        // ColorStateList also takes the first matching row. No unset check happens here, so an
        // unset font color is used as the int Integer.MIN_VALUE.
        return new ColorStateList(
                new int[][] {
                        new int[] {android.R.attr.state_pressed},
                        new int[] {android.R.attr.state_focused},
                        new int[] {android.R.attr.state_selected},
                        StateSet.WILD_CARD,
                },
                new int[] {
                        fontColorActive,
                        fontColorActive,
                        fontColorActive,
                        fontColor,
                }
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(backgroundColor);
        dest.writeInt(backgroundColorActive);
        dest.writeInt(fontColor);
        dest.writeInt(fontColorActive);
    }

    public static final Parcelable.Creator<BaseTableviewSettings> CREATOR = new Parcelable.Creator<BaseTableviewSettings>() {
        @Override
        public final BaseTableviewSettings createFromParcel(Parcel in) {
            return new BaseTableviewSettings(in);
        }

        @Override
        public final BaseTableviewSettings[] newArray(int size) {
            return new BaseTableviewSettings[size];
        }
    };
}
