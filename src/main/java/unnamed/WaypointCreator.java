/*
 * Parcelable creator that rebuilds a Waypoint through its Parcel constructor and allocates
 * Waypoint arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Waypoint;

public final class WaypointCreator implements
		Parcelable.Creator<Waypoint> {
	@Override
	public final Waypoint createFromParcel(Parcel source) {
		return new Waypoint(source);
	}

	@Override
	public final Waypoint[] newArray(int size) {
		return new Waypoint[size];
	}
}
