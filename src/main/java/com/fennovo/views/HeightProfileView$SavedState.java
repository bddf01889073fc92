package com.fennovo.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.HeightProfileSavedStateCreator;

/**
 * The parcel holds the superclass state first, then position. The reading constructor must follow
 * the same order.
 */
public class HeightProfileView$SavedState extends View.BaseSavedState {
    public static final Creator<HeightProfileView$SavedState> CREATOR = new HeightProfileSavedStateCreator();
    public float position;

    // used by the parcel creator
    public HeightProfileView$SavedState(Parcel in, byte unused) {
        this(in);
    }

    HeightProfileView$SavedState(Parcelable superState) {
        super(superState);
    }

    private HeightProfileView$SavedState(Parcel in) {
        super(in);
        this.position = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.position);
    }
}
