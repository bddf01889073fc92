/*
 * Parcelable creator that rebuilds a Route through its Parcel constructor and allocates Route
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Route;

public final class RouteCreator implements
		Parcelable.Creator<Route> {
	@Override
	public final Route createFromParcel(Parcel source) {
		return new Route(source);
	}

	@Override
	public final Route[] newArray(int size) {
		return new Route[size];
	}
}
