package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.routerecorder.util.TripStatistics;

/**
 * Fields are read in a fixed order that has to match the order in which they were written: times,
 * distance, durations, latitude and longitude ranges, max speed, elevation range, gain, grade
 * range and point count.
 */
public final class TripStatisticsCreator implements Parcelable.Creator {
	@Override
	public TripStatistics createFromParcel(Parcel input) {
		TripStatistics trip = new TripStatistics();

		TripStatistics.setStartTime(trip, input.readLong());
		TripStatistics.setStopTime(trip, input.readLong());

		TripStatistics.setDistance(trip, input.readDouble());

		TripStatistics.setTotalTime(trip, input.readLong());
		TripStatistics.setMovingTime(trip, input.readLong());

		{
			// Each range is read with min first, then max.
			double lMin = input.readDouble();
			double lMax = input.readDouble();

			TripStatistics.getLatitude(trip).set(lMin, lMax);
		}

		{
			double lMin = input.readDouble();
			double lMax = input.readDouble();

			TripStatistics.getLongitude(trip).set(lMin, lMax);
		}

		TripStatistics.setMaxSpeed(trip, input.readDouble());

		{
			double lMin = input.readDouble();
			double lMax = input.readDouble();

			TripStatistics.getElevation(trip).set(lMin, lMax);
		}

		TripStatistics.setElevationGain(trip, input.readDouble());

		{
			double lMin = input.readDouble();
			double lMax = input.readDouble();

			TripStatistics.getGrade(trip).set(lMin, lMax);
		}

		trip.setPointCount(input.readInt());

		return trip;
	}

	@Override
	public TripStatistics[] newArray(int size) {
		return new TripStatistics[size];
	}
}
