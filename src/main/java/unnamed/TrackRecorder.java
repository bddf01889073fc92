package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.fennovo.location.FusedLocationHelper;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.util.TripStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

public class TrackRecorder implements Observer {
    /**
     * Set to true by start; while false, saved points stay in memory but are neither written nor
     * posted.
     */
    boolean recording;
    /**
     * Last altitude from AltitudeListener; NaN until a reading with a known reference pressure
     * arrives.
     */
    float altitude = Float.NaN;
    private boolean paused = false;
    /**
     * True once a stop in movement was saved, so only the next restart saves again instead of
     * every slow fix.
     */
    private boolean slowMode;
    RecordingState tripState = new RecordingState();
    private List<RecordedPoint> points = new ArrayList<>();
    /**
     * Newest fix that passed the filters, saved or not; it is saved just before a move so the
     * track shows where the device was before leaving.
     */
    private Location previousLocation;
    /**
     * Distance reference: the last fix for which a point was saved.
     */
    private Location lastAcceptedLocation;
    /**
     * Cleared for each incoming fix and set by savePoint, so updateLastLocation can tell whether
     * this fix saved anything.
     */
    private boolean hasSavedPoint = false;
    /**
     * False until the first fix after start or resume, which is always saved.
     */
    private boolean hasFirstFix;
    private SQLiteDatabase database;
    /**
     * Increments for every saved point, markers included, and numbers the next one.
     */
    private int pointIndex;
    private final FusedLocationHelper locationHelper;
    private final SensorManager sensorManager;
    final PressurePoller pressurePoller;
    /**
     * Pending 15-second statistics refresh, replaced on every saved point.
     */
    private TrackStatsTask idleTask;
    private final long trackId;
    /**
     * Whether the pressure listener was registered; altitudes and pressure polls are used only
     * when true.
     */
    private boolean sensorRegistered;
    private final Timer timer;
    TripStatisticsTracker tripStats;
    private SensorEventListener altitudeListener = new AltitudeListener(this);
    private static final String TAG = TrackRecorder.class.getSimpleName();

    public TrackRecorder(long trackId, FusedLocationHelper locationHelper, SensorManager sensorManager, SQLiteDatabase database, PressurePoller pressurePoller) {
        this.trackId = trackId;
        this.locationHelper = locationHelper;
        this.sensorManager = sensorManager;
        this.pressurePoller = pressurePoller;
        timer = new Timer();
        this.database = database;
        // Seeds the previous fix with the helper's current location.
        previousLocation = this.locationHelper.getCurrentLocation();
        tripStats = new TripStatisticsTracker(System.currentTimeMillis());
    }

    public final void restartStatistics(long time) {
        // Replaces the tracker, dropping everything accumulated, with a new one started at the
        // given time.
        tripStats = new TripStatisticsTracker(time);
    }

    public final void start() {
        // registerListener returns false when there is no pressure sensor or registration fails.
        sensorRegistered = sensorManager.registerListener(altitudeListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
        locationHelper.addObserver(this);
        recording = true;
        // Posts the still empty state at once, so subscribers have a sticky state before the first
        // point.
        EventBus.getDefault().postSticky(tripState);
    }

    /**
     * Ignores the argument and rereads the helper's current location; no fix is handled while
     * paused.
     */
    public void update(Observable o, Object arg) {
        if (!paused) {
            onLocationUpdate(locationHelper.getCurrentLocation());
        }
    }

    public final void onLocationUpdate(Location location) {
        // Fixes whose provider is "SettingsFile", in any case, are dropped.
        if (!location.getProvider().equalsIgnoreCase("SettingsFile")) {
            // Requires a valid fix with an accuracy under 50 m; a fix without an accuracy is
            // dropped too.
            if (LocationValidator.isValidLocation(location) && location.hasAccuracy() && !(location.getAccuracy() >= 50.0F)) {
                // A zero timestamp becomes the wall clock, so the time comparison in savePoint
                // still works.
                if (location.getTime() == 0L) {
                    location.setTime(System.currentTimeMillis());
                }
                if(recording && sensorRegistered && location.getLatitude() != 100f && location.getLongitude() != 200f){
                    // The first usable fix schedules an immediate pressure poll; later fixes only
                    // refresh the poller's last location.
                    if (pressurePoller.lastLocation == null) {
                        pressurePoller.lastLocation = location;
                        PressurePollTask task = new PressurePollTask(pressurePoller);
                        pressurePoller.timer.schedule(task, 0L);
                    }
                    pressurePoller.lastLocation = location;
                }
                hasSavedPoint = false;

                // The first fix after start or resume is saved as it is.
                if(!hasFirstFix){
                    savePoint(location, null);
                    hasFirstFix = true;
                    updateLastLocation(location);
                } else if(!LocationValidator.isValidLocation(lastAcceptedLocation)){
                    savePoint(location, null);
                    updateLastLocation(location);
                } else {
                    // Distance in metres from the last saved fix decides what is written.
                    double distance = location.distanceTo(this.lastAcceptedLocation);
                    // Over 200 m, e.g. 250 m, saves the previous fix, a latitude-100 marker and
                    // then the new fix, so the gap splits the track.
                    if (distance > 200.0) {
                        // A jump this large starts a new segment, separated by a latitude 100 marker
                        this.savePoint(this.previousLocation, this.lastAcceptedLocation);
                        Location marker = new Location("gps");
                        marker.setLongitude(0.0);
                        marker.setLatitude(100.0);
                        marker.setTime(this.previousLocation.getTime());
                        this.savePoint(marker, null);
                        this.savePoint(location, null);
                        this.slowMode = false;
                    } else if (distance >= 10.0) {
                        savePoint(previousLocation, lastAcceptedLocation);
                        savePoint(location, null);
                        slowMode = false;
                    } else if (!slowMode && location.hasSpeed() && location.getSpeed() < 0.224) {
                        // Record a point when the movement stops
                        savePoint(previousLocation, lastAcceptedLocation);
                        savePoint(location, null);
                        slowMode = true;
                    } else if (slowMode && location.hasSpeed() && location.getSpeed() >= 0.224) {
                        // Record a point when the movement starts again
                        savePoint(previousLocation, lastAcceptedLocation);
                        savePoint(location, null);
                        slowMode = false;
                    }
                    // Every fix that passed the filters becomes previousLocation, even when
                    // nothing was saved.
                    updateLastLocation(location);
                }
            }
        }
    }

    private void updateLastLocation(Location location) {
        previousLocation = location;
        // The reference moves only when this fix saved a point, so small drifts add up until the
        // 10 m step is reached.
        if(LocationValidator.isValidLocation(location) && hasSavedPoint){
            lastAcceptedLocation = location;
        }
    }

    private void savePoint(Location location, Location previous){
        // Skips null and a fix sharing the reference's timestamp, so the previous fix is not saved
        // twice when it is the reference itself.
        if(location != null && (previous == null || previous.getTime() != location.getTime())){
            // Shares the recorder's monitor with TrackStatsTask, which resets the speed filter
            // under the same lock.
            synchronized (this) {
                tripStats.addLocation(location);
                tripStats.updateSegmentTime(System.currentTimeMillis());
            }
            RecordedPoint point;
            // Altitude is attached only when the sensor is registered and a reading exists.
            if(this.sensorRegistered && !Float.isNaN(this.altitude)){
                point = new RecordedPoint(this.trackId, this.pointIndex, location, this.altitude);
            } else {
                point = new RecordedPoint(this.trackId, this.pointIndex, location);
            }

            points.add(point);
            pointIndex++;
            if(recording)
                point.writeToDatabase(database);
            tripState.paused = paused;
            // The same state object is reused for every post, and its list wraps points, so
            // subscribers also see later points.
            tripState.setPoints(points);
            tripState.statistics = tripStats.getStatistics();
            tripState.statsTracker = tripStats;
            if(recording){
                EventBus.getDefault().postSticky(tripState);
            }
            hasSavedPoint = true;

            // Refresh the statistics if no further point arrives within 15 seconds
            if(idleTask != null){
                // A TimerTask cannot be scheduled twice, so each saved point makes a new task.
                idleTask.cancel();
                idleTask = null;
            }
            idleTask = new TrackStatsTask(this);
            timer.schedule(idleTask, 15000);
        }
    }

    public final void togglePause() {
        // update ignores fixes while paused, so no points arrive between the pause and resume
        // markers.
        paused = !paused;
        if(paused){
            this.markPaused(System.currentTimeMillis());
        } else {
            resume();
        }
    }

    public final void markPaused(long time) {
        // Saves the last fix first unless it is the reference itself, so the segment ends where
        // the device was.
        this.savePoint(previousLocation, lastAcceptedLocation);
        // Latitude 100 marks a break in the track
        Location marker = new Location("gps");
        marker.setLongitude(0.0);
        marker.setLatitude(100.0);
        // The marker gets the given time, not the current one.
        marker.setTime(time);
        this.savePoint(marker, null);
    }

    public final void resume() {
        // Latitude 200 marks the end of a pause
        Location marker = new Location("gps");
        marker.setLongitude(0.0);
        marker.setLatitude(200.0);
        marker.setTime(System.currentTimeMillis());
        this.savePoint(marker, null);
        // With previousLocation null a pause before any new fix saves only its marker, and
        // clearing hasFirstFix makes the next fix a fresh start.
        this.slowMode = false;
        this.previousLocation = null;
        this.hasFirstFix = false;
    }

    public final boolean isRunning() {
        // Reflects only the pause flag: it is true before start and after stop.
        return !this.paused;
    }

    public final TripStatistics getStatistics() {
        return this.tripStats.getStatistics();
    }

    public final void stop() {
        locationHelper.deleteObserver(this);

        if(sensorRegistered){
            sensorManager.unregisterListener(altitudeListener);
        }

        EventBus.getDefault().removeStickyEvent(tripState);
        // After this no point may be saved, since scheduling on a cancelled Timer throws
        // IllegalStateException.
        timer.cancel();
        // The pressure polls end with the recording.
        pressurePoller.timer.cancel();
    }
}
