/*
 * Parcelable creator for the map view's saved state: rebuilds it from a parcel and makes typed
 * arrays, as Android requires when restoring views.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.views.FennovoMapView;

public final class MapSavedStateCreator
    implements Parcelable.Creator<FennovoMapView.SavedState> {
  @Override
  public final FennovoMapView.SavedState createFromParcel(Parcel parcel) {
    return new FennovoMapView.SavedState(parcel);
  }

  @Override
  public final FennovoMapView.SavedState[] newArray(int size) {
    return new FennovoMapView.SavedState[size];
  }
}
