/*
 * Parcelable creator that rebuilds the height profile view's saved state from a parcel and makes
 * typed arrays of it, as Android needs when restoring views.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileSavedStateCreator
    implements Parcelable.Creator<HeightProfileView.SavedState> {

  @Override
  public final HeightProfileView.SavedState createFromParcel(Parcel parcel) {
    return new HeightProfileView.SavedState(parcel);
  }

  @Override
  public final HeightProfileView.SavedState[] newArray(int size) {
    return new HeightProfileView.SavedState[size];
  }
}
