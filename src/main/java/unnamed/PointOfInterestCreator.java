/*
 * Parcelable creator that rebuilds a PointOfInterest through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.PointOfInterest;

public final class PointOfInterestCreator implements Parcelable.Creator<PointOfInterest> {
    @Override
    public final PointOfInterest createFromParcel(Parcel source) {
        return new PointOfInterest(source);
    }

    @Override
    public final PointOfInterest[] newArray(int size) {
        return new PointOfInterest[size];
    }
}
