/*
 * A Parcelable creator that hands unparceling to PlaybackStateCompat's own CREATOR and builds
 * PlaybackStateCompat arrays, typed as Object because it implements the raw Creator interface.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new PlaybackStateCompat[size];
	}
}
