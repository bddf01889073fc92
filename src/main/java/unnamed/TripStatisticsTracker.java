/*
 * Builds trip statistics from a stream of location fixes, kept as a closed total plus an open
 * segment; getStatistics merges the segment into a new instance built from the total. addLocation
 * stamps a missing time and extends the segment's time. It then either ends the segment on an
 * invalid fix, or adds point, elevation, distance, moving time, grade and filtered speed from a
 * valid one. Moving averages smooth altitude, step distance, slope and speed, and all are cleared
 * whenever a segment ends. lastRecorded is the last fix counted toward distance; lastFix is the
 * last fix accepted at all.
 */
package unnamed;

import android.location.Location;
import android.util.Log;

import com.fennovo.routerecorder.util.TripStatistics;

public class TripStatisticsTracker {
    /**
     * Altitude, step distance and speed each average up to 25 samples and slope up to 5. The full
     * flag is read below to tell whether a window has filled.
     */
    private final MovingAverage altitudeAverage = new MovingAverage(25);
    private final MovingAverage distanceAverage = new MovingAverage(25);
    private final MovingAverage slopeAverage = new MovingAverage(5);
    private final MovingAverage speedFilter = new MovingAverage(25);
    private final TripStatistics totalStats;
    /**
     * Replaced with a fresh instance whenever an invalid fix ends the segment.
     */
    private TripStatistics segmentStats;
    private Location lastFix;
    private Location lastRecorded;
    // The log tag stays the class's earlier simple name, so log lines read as before.
    private final static String logTag = "TripRecorder";

    public TripStatisticsTracker(long now) {
        // Both start with start and stop time equal to now, so statistics taken before any fix
        // cover zero time.
        this.totalStats = newStatistics(now);
        this.segmentStats = newStatistics(now);
    }

    public final void updateSegmentTime(long now) {
        this.segmentStats.setStopTime(now);
        // Total time is wall time since the segment started, whether or not the user moved; for
        // example, a start at 1000 ms and now at 61000 ms gives 60000.
        this.segmentStats.setTotalTime(now - this.segmentStats.getStartTime());
    }

    public final TripStatistics getStatistics() {
        // The merge goes into a new instance, not into totalStats, so the live segment stays apart
        // from the total until it ends.
        TripStatistics s = new TripStatistics(this.totalStats);
        s.merge(this.segmentStats);
        return s;
    }

    public final void addLocation(Location l) {
        // A fix without a time gets the current clock time, so later time deltas stay meaningful.
        if (l.getTime() == 0L) {
            l.setTime(System.currentTimeMillis());
        }

        // Segment time advances for every fix, valid or not, before validity is checked.
        this.updateSegmentTime(l.getTime());

        if (!LocationValidator.isValidLocation(l)) {
            // Latitude 100 lies outside the valid range of plus or minus 90. A fix carrying it
            // folds the segment into the total, while any other invalid fix throws the segment's
            // statistics away.
            if (l.getLatitude() == 100.0D) {
                // The two references differ only after fixes that were just remembered, so this
                // adds the distance those fixes left uncounted.
                if (this.lastFix != null && this.lastRecorded != null && this.lastFix != this.lastRecorded) {
                    this.segmentStats.addDistance(this.lastRecorded.distanceTo(this.lastFix));
                }

                this.totalStats.merge(this.segmentStats);
            }

            // The new segment starts at this fix's time and all smoothing is cleared, so the next
            // valid fix is handled like the first one.
            this.segmentStats = newStatistics(l.getTime());
            this.lastFix = null;
            this.lastRecorded = null;
            this.altitudeAverage.reset();
            this.distanceAverage.reset();
            this.slopeAverage.reset();
            this.speedFilter.reset();
        } else {
            // Every valid fix counts as a point and adds its coordinates, even when it is skipped
            // for distance below.
            this.segmentStats.setPointCount(this.segmentStats.getPointCount() + 1);
            this.segmentStats.addLatitude(l.getLatitude());
            this.segmentStats.addLongitude(l.getLongitude());
            
            double elevationDelta = 0.0D;
            if (l.hasAltitude()) {
                double altitude = l.getAltitude();
                double lastAverage = this.altitudeAverage.average();
                this.altitudeAverage.add(altitude);
                double avg = this.altitudeAverage.average();
                // A sample counts only if both the previous and the new average are non-zero, or
                // the window is full. This keeps a zero average from counting as a climb: a jump
                // from 0 to 480 m would otherwise add 480 m of gain.
                if (lastAverage != 0.0D && avg != 0.0D || this.altitudeAverage.full) {
                    this.segmentStats.addElevation(avg);
                    // Gain uses the change in the smoothed altitude, so noise inside the window
                    // adds little.
                    elevationDelta = avg - lastAverage;
                    if (elevationDelta > 0.0D) {
                        this.segmentStats.addElevationGain(elevationDelta);
                    }
                }
            }

            if (this.lastFix != null && this.lastRecorded != null) {
                // Distance is measured from the last counted fix, so small steps add up until
                // together they pass 10 m.
                double movedDistance = this.lastRecorded.distanceTo(l);
                // Barely moved and (almost) standing still: only remember the fix
                if (movedDistance < 10.0D && (!l.hasSpeed() || l.getSpeed() < 0.224D)) {
                    this.speedFilter.reset();
                    this.lastFix = l;
                    return;
                }

                // Measured from lastFix, which may be a stationary fix. Standing from 0 to 60 s
                // and then moving at 65 s adds only 5 s of moving time.
                long timeDelta = l.getTime() - this.lastFix.getTime();
                // A fix that is out of time order only replaces lastFix and adds nothing.
                if (timeDelta < 0L) {
                    this.lastFix = l;
                    return;
                }

                this.segmentStats.addDistance(movedDistance);
                this.segmentStats.addMovingTime(timeDelta);
                // Step distance runs from lastFix, not lastRecorded, and its average is used as
                // the run of the grade.
                double stepDistance = this.lastFix.distanceTo(l);
                this.distanceAverage.add(stepDistance);
                double averageStep = this.distanceAverage.average();
                // The grade is skipped while the average step is under 5 m, where a rise over a
                // tiny run would give extreme slopes. For example, a 1 m rise over a 10 m average
                // step adds 0.1 to the slope window.
                if (!(averageStep < 5.0D)) {
                    this.slopeAverage.add(elevationDelta / averageStep);
                    this.segmentStats.addGrade(this.slopeAverage.average());
                }

                // Speed filtering needs a speed on both fixes.
                if (l.hasSpeed() && this.lastFix.hasSpeed()) {
                    long t = l.getTime();
                    double s = l.getSpeed();
                    long lastT = this.lastFix.getTime();
                    double lastS = this.lastFix.getSpeed();
                    // 0.224 m/s is the same standstill threshold as above; any speed below it
                    // restarts the speed window.
                    if (s < 0.224D) {
                        this.speedFilter.reset();
                    } else {
                        // Reject implausible speed readings and jumps
                        boolean speedOK = true;
                        // The tolerance is 0.02 m/s per millisecond of gap between fixes, so fixes
                        // 1000 ms apart may differ by up to 20 m/s from the last speed. Once the
                        // window is full, the same limit applies against its average, and that
                        // average must also exceed a tenth of the new speed.
                        if (s == 0.0D) {
                            speedOK = false;
                        } else if (Math.abs(s - 128.0D) < 1.0D) {
                            speedOK = false;
                        } else if (Math.abs(lastS - s) > (t - lastT) * 0.02D) {
                            speedOK = false;
                        } else if (this.speedFilter.full) {
                            double speedLast = this.speedFilter.average();
                            double speedDelta = Math.abs(speedLast - s);
                            if (!(s < speedLast * 10.0D) || !(speedDelta < (t - lastT) * 0.02D)) {
                                speedOK = false;
                            }
                        }

                        if (speedOK) {
                            this.speedFilter.add(s);
                            // The maximum tracks the window average rather than raw readings, so
                            // one high reading is diluted across up to 25 samples.
                            if (this.speedFilter.average() > this.segmentStats.getMaxSpeed()) {
                                this.segmentStats.setMaxSpeed(this.speedFilter.average());
                            }
                        } else {
                            Log.d(logTag, "Invalid speed. speed: " + s + " lastLocationSpeed: " + lastS);
                        }
                    }
                }

                // Both references move forward only after a counted step.
                this.lastFix = l;
                this.lastRecorded = l;
            } else {
                // The first valid fix of a segment only seeds both references.
                this.lastFix = l;
                this.lastRecorded = l;
            }
        }
    }

    public final double getFilteredSpeed() {
        // Reads the smoothed speed; standstill, a segment break and resetSpeedFilter all reset it.
        return this.speedFilter.average();
    }

    /**
     * Start and stop are equal, so a new segment has zero duration until updateSegmentTime runs.
     */
    private static TripStatistics newStatistics(long timestamp) {
        TripStatistics statistics = new TripStatistics();
        statistics.setStartTime(timestamp);
        statistics.setStopTime(timestamp);
        return statistics;
    }

    public final void resetSpeedFilter() {
        this.speedFilter.reset();
    }
}
