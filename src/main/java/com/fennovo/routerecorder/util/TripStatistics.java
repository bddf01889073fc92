/*
 * Accumulates statistics for a recorded trip: start and stop times, distance, total and moving
 * time, point count, elevation gain, a peak speed, and min/max ranges for latitude, longitude,
 * elevation and grade. Values arrive through the add and set methods, and two instances can be
 * combined with merge. The copy constructor gives a copy with its own range objects. As a
 * Parcelable, writeToParcel writes every field in a fixed order, and TripStatisticsCreator
 * rebuilds an instance through the static field-access methods.
 */
package com.fennovo.routerecorder.util;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MinMaxRange;
import unnamed.TripStatisticsCreator;

public class TripStatistics implements Parcelable {
    /**
     * -1 marks a start or stop time that has not been set; merge depends on this value.
     */
    private long startTime;
    private long stopTime;
    private double distance;

    private long totalTime;
    /**
     * Moving time is in milliseconds, since getMaxSpeed divides it by 1000 to get seconds.
     */
    private long movingTime;

    private final MinMaxRange latitude;
    private final MinMaxRange longitude;
    /**
     * Peak speed as set explicitly; getMaxSpeed may report a higher average speed instead.
     */
    private double maxSpeed;

    private final MinMaxRange elevation;
    private double elevationGain;
    private final MinMaxRange grade;

    private int pointCount;

    public static final TripStatisticsCreator CREATOR = new TripStatisticsCreator();

    public TripStatistics() {
        startTime = -1;
        stopTime = -1;
        latitude = new MinMaxRange();
        longitude = new MinMaxRange();
        elevation = new MinMaxRange();
        grade = new MinMaxRange();
    }

    /**
     * Each range gets a new object filled from the other's bounds, so extending the copy's ranges
     * leaves the original untouched.
     */
    public TripStatistics(TripStatistics other) {
        startTime = other.startTime;
        stopTime = other.stopTime;
        distance = other.distance;
        totalTime = other.totalTime;
        movingTime = other.movingTime;
        pointCount = other.pointCount;
        latitude = new MinMaxRange();
        latitude.set(other.latitude.min, other.latitude.max);
        longitude = new MinMaxRange();
        longitude.set(other.longitude.min, other.longitude.max);
        maxSpeed = other.maxSpeed;
        elevation = new MinMaxRange();
        elevation.set(other.elevation.min, other.elevation.max);
        elevationGain = other.elevationGain;
        grade = new MinMaxRange();
        grade.set(other.grade.min, other.grade.max);
    }

    /**
     * Additive totals are summed. The earliest start (a start of -1 is not set and doesn't count),
     * the latest stop and the higher max speed are kept, and each range is widened by the other's
     * bounds.
     */
    public final void merge(TripStatistics other) {
        // If either start is -1 the larger value wins, so a set time beats an unset one: -1 and
        // 500 give 500. If both are set the earlier wins: 100 and 200 give 100. If both are unset
        // the result stays -1.
        startTime = startTime == -1 || other.startTime == -1 ? Math.max(startTime, other.startTime)
                : Math.min(startTime, other.startTime);
        stopTime = Math.max(stopTime, other.stopTime);
        distance += other.distance;
        totalTime += other.totalTime;
        movingTime += other.movingTime;
        pointCount += other.pointCount;

        // A range is folded in only when isValid holds for it, so the bounds of a range that never
        // received values are not passed to extendWith.
        if (other.latitude.isValid()) {
            latitude.extendWith(other.latitude.min);
            latitude.extendWith(other.latitude.max);
        }
        if (other.longitude.isValid()) {
            longitude.extendWith(other.longitude.min);
            longitude.extendWith(other.longitude.max);
        }
        // Uses the stored field, not getMaxSpeed, so the average-speed floor is not merged in.
        maxSpeed = Math.max(maxSpeed, other.maxSpeed);
        if (other.elevation.isValid()) {
            elevation.extendWith(other.elevation.min);
            elevation.extendWith(other.elevation.max);
        }
        elevationGain += other.elevationGain;
        if (other.grade.isValid()) {
            grade.extendWith(other.grade.min);
            grade.extendWith(other.grade.max);
        }
    }
    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStopTime() {
        return stopTime;
    }

    public final void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public final double getDistance() {
        return distance;
    }

    public final void addDistance(double distance) {
        this.distance += distance;
    }

    public final long getTotalTime() {
        return totalTime;
    }

    /**
     * Total time is replaced here, while moving time is accumulated.
     */
    public final void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public final void addMovingTime(long movingTime) {
        this.movingTime += movingTime;
    }

    public final void addLatitude(double value) {
        latitude.extendWith(value);
    }

    public final void addLongitude(double value) {
        longitude.extendWith(value);
    }

    public final double getMaxSpeed() {
        // Returns the larger of the stored peak and the average moving speed in distance per
        // second. For example, distance 1000 over 200000 ms gives 1000 / 200 = 5, which beats a
        // stored 4. With no moving time the average counts as 0, which avoids a division by zero.
        return Math.max(maxSpeed, movingTime == 0 ? 0 : distance / (movingTime / 1000.0d));
    }

    public final void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public final void addElevation(double value) {
        elevation.extendWith(value);
    }

    public final double getElevationGain() {
        return elevationGain;
    }

    public final void addElevationGain(double value) {
        elevationGain += value;
    }

    public final int getPointCount() {
        return pointCount;
    }

    public final void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public final void addGrade(double value) {
        grade.extendWith(value);
    }

    @Override
    public String toString() {
        // Max Speed here comes from getMaxSpeed, so it can differ from the raw field that is
        // parceled.
        return "TripStatistics { Start Time: " + startTime + "; Stop Time: " + stopTime +
                "; Total Distance: " + distance + "; Total Time: " + totalTime +
                "; Moving Time: " + movingTime + "; Min Latitude: " + latitude.min +
                "; Max Latitude: " + latitude.max + "; Min Longitude: " + longitude.min +
                "; Max Longitude: " + longitude.max + "; Max Speed: " +
                getMaxSpeed() + "; Min Elevation: " + elevation.min +
                "; Max Elevation: " + elevation.max + "; Elevation Gain: " +
                elevationGain + "; Min Grade: " + grade.min + "; Max Grade: " + grade.max + "}";
    }

    // Field access for TripStatisticsCreator, which fills a new instance from a parcel.
    public static void setStartTime(TripStatistics t, long value) { t.startTime = value; }
    public static void setStopTime(TripStatistics t, long value) { t.stopTime = value; }
    public static void setDistance(TripStatistics t, double value) { t.distance = value; }
    public static void setTotalTime(TripStatistics t, long value) { t.totalTime = value; }
    public static void setMovingTime(TripStatistics t, long value) { t.movingTime = value; }
    public static void setMaxSpeed(TripStatistics t, double value) { t.maxSpeed = value; }
    public static void setElevationGain(TripStatistics t, double value) { t.elevationGain = value; }
    public static MinMaxRange getLatitude(TripStatistics t) { return t.latitude; }
    public static MinMaxRange getLongitude(TripStatistics t) { return t.longitude; }
    public static MinMaxRange getElevation(TripStatistics t) { return t.elevation; }
    public static MinMaxRange getGrade(TripStatistics t) { return t.grade; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator has to read these sixteen values in exactly this order; maxSpeed is written
        // raw, not through getMaxSpeed.
        dest.writeLong(startTime);
        dest.writeLong(stopTime);
        dest.writeDouble(distance);
        dest.writeLong(totalTime);
        dest.writeLong(movingTime);
        dest.writeDouble(latitude.min);
        dest.writeDouble(latitude.max);
        dest.writeDouble(longitude.min);
        dest.writeDouble(longitude.max);
        dest.writeDouble(maxSpeed);
        dest.writeDouble(elevation.min);
        dest.writeDouble(elevation.max);
        dest.writeDouble(elevationGain);
        dest.writeDouble(grade.min);
        dest.writeDouble(grade.max);
        dest.writeInt(pointCount);
    }
}
