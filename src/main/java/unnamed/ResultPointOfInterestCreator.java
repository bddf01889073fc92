/*
 * Parcelable creator for ResultPointOfInterest. createFromParcel calls its Parcel constructor, and
 * newArray returns an array of the given size whose entries all start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.ResultPointOfInterest;

public final class ResultPointOfInterestCreator implements Parcelable.Creator<ResultPointOfInterest> {
    @Override
    public final ResultPointOfInterest createFromParcel(Parcel source) {
        return new ResultPointOfInterest(source);
    }

    @Override
    public final ResultPointOfInterest[] newArray(int size) {
        return new ResultPointOfInterest[size];
    }
}
