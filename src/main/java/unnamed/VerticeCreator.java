/*
 * Parcelable creator that rebuilds a Vertice through its Parcel constructor and allocates Vertice
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Vertice;

public final class VerticeCreator implements
		Parcelable.Creator<Vertice> {
	@Override
	public final Vertice createFromParcel(Parcel source) {
		return new Vertice(source);
	}

	@Override
	public final Vertice[] newArray(int size) {
		return new Vertice[size];
	}
}
