/*
 * Runs a route recording as a foreground service. It creates a new Track or reloads an existing
 * one, keeps high-accuracy location updates and a wake lock active while recording is not paused,
 * and feeds locations to a TrackRecorder. After start, control arrives as EventBus events on the
 * main thread: a toggle event pauses or resumes, a RecordingState event refreshes the
 * notification, and a BooleanHolder event deletes or saves the track and stops the service.
 * Geocoded start and end places are stored through static setters, and postTrackUpdate posts them
 * with the track as a sticky TrackBundle.
 */
package com.fennovo.routerecorder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.format.DateUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fennovo.FennovoApplication;
import com.fennovo.location.FusedLocationHelper;
import com.fennovo.routerecorder.activities.RecordingActivity;
import com.fennovo.routerecorder.fragments.RecordingFragment;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.DistanceFormatter;
import unnamed.DrawableResources;
import unnamed.GeocodingRequest;
import unnamed.PressurePoller;
import unnamed.AnalyticsEvents;
import unnamed.BooleanHolder;
import unnamed.ColorResources;
import unnamed.RecordingState;
import unnamed.RecordingToggleEvent;
import unnamed.ServiceErrorListener;
import unnamed.StartPlaceListener;
import unnamed.EndPlaceListener;
import unnamed.StringRes;
import unnamed.TrackBundle;
import unnamed.TrackDatabase;
import unnamed.TrackRecorder;
import unnamed.GeocodingResponse;
import unnamed.WakeLockHelper;

public class RecordingService extends Service {
    /**
     * Intent extra holding the id of an existing track to resume; when it is absent a new track is
     * created.
     */
    public static final String trackIdKey = RecordingService.class.getCanonicalName() + ".TrackID";
    private static final String tag = RecordingService.class.getSimpleName();
    private NotificationManager notificationManager;
    private FennovoApplication app;

    // State
    private boolean trackIdGiven = false;
    /**
     * Stays -1 until onStartCommand takes an id from the intent or derives one from the clock;
     * trackIdGiven below is set only when the id came from the intent.
     */
    private long trackId = -1;
    /**
     * Null until the first onStartCommand; the null check there makes later start commands leave a
     * running recording untouched.
     */
    private Track track;
    private TrackDatabase dbHelper;
    private TrackRecorder recorder;
    private FusedLocationHelper locationHelper;
    private PowerManager.WakeLock wakeLock;
    private GeocodingResponse startPlace;
    private GeocodingResponse endPlace;

    private Listener<GeocodingResponse> startListener = new StartPlaceListener(this);
    private Listener<GeocodingResponse> endListener = new EndPlaceListener(this);
    private ErrorListener errorListener = new ServiceErrorListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; other components reach the service only through EventBus events.
        return null;
    }

    @Override
    public void onCreate() {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Builder builder = new Builder(this);
        builder.setSmallIcon(DrawableResources.ic_stat_record);
        builder.setContentText("Starting Recording!");

        // Tapping the notification opens RecordingActivity with the fragment class name as an
        // extra; FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        Intent i = new Intent(this, RecordingActivity.class);
        i.putExtra("fragment_class", RecordingFragment.class.getCanonicalName());
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        // The service goes foreground before any recording starts; RecordingState updates reuse
        // the same notification id, so they replace this notification.
        startForeground(1337, builder.build());

        this.dbHelper = TrackDatabase.getInstance(this);
        this.locationHelper = FusedLocationHelper.getInstance(this);
        // High accuracy is set before startLocationUpdates, so the first updates already use it;
        // that call also acquires the wake lock.
        locationHelper.setHighAccuracy(true);
        startLocationUpdates();

        EventBus.getDefault().register(this);

        this.app = (FennovoApplication) getApplication();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra is read on every start command, but it only takes effect while no track is
        // loaded.
        if(intent.hasExtra(trackIdKey)){
            this.trackId = intent.getExtras().getLong(trackIdKey);
            this.trackIdGiven = true;
        }

        if(track == null) {
            if (trackId == -1) {
                // The new id is the current time, bumped until no row in Tracks has that tTrack
                // value, e.g. with rows 1000 and 1001 and a clock reading 1000 the loop probes
                // 1000 and 1001 and settles on 1002.
                long time = System.currentTimeMillis();
                while (true) {
                    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                    Cursor c = db.query("Tracks", new String[]{"tTrack"}, "tTrack=?", new String[]{String.valueOf(time)}, null, null, null);
                    // An empty cursor makes moveToFirst false, so the id is free; the cursor is
                    // closed before the next probe.
                    boolean taken = c.moveToFirst() && c.getCount() != 0;
                    c.close();
                    if (taken)
                        time++;
                    else
                        break;
                }
                trackId = time;
            }

            // A new track gets a default title containing the current date and time, and category
            // 4, which EditRecordingFragment shows as the A-to-B box checked.
            if (!trackIdGiven) {
                track = new Track(trackId);
                track.setTitle(getResources().getString(StringRes.rr_default_track_title, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
                track.setCategory(4);
                // Without a fix yet (location off) there is no start place to look up.
                if (locationHelper.getCurrentLocation() != null) {
                    // The location is sent as a "latitude, longitude" string, and no error
                    // listener is passed for this request.
                    GeocodingRequest request = new GeocodingRequest(app.getSettings(), startListener, null, this, locationHelper.getCurrentLocation().getLatitude() + ", " + locationHelper.getCurrentLocation().getLongitude());
                    app.getRequestQueue().add(request);
                }
            } else {
                // A resumed track is read back from the database instead of being built fresh.
                track = dbHelper.getTrack(trackId);
            }

            // Both paths mark the track as recording and write it before the recorder is created.
            track.setRecording(true);
            track.writeToDatabase(this.dbHelper.getWritableDatabase());

            recorder = new TrackRecorder(track.getTrackId(), locationHelper, (SensorManager) getSystemService(SENSOR_SERVICE), dbHelper.getWritableDatabase(), new PressurePoller(this, app.getSettings(), app.getRequestQueue()));
            List<RecordedPoint> points = dbHelper.getTrackPoints(trackId);
            // For a resumed track the stored points are replayed: statistics restart at the first
            // point's time, each point goes through onLocationUpdate, and the recorder is marked
            // paused at the last point's time, all before start().
            if (points != null && points.size() > 0) {
                RecordedPoint start = points.get(0);
                recorder.restartStatistics(start.getLocation().getTime());
                for (RecordedPoint point : points) {
                    recorder.onLocationUpdate(point.getLocation());
                }
                RecordedPoint end = points.get(points.size() - 1);
                recorder.markPaused(end.getLocation().getTime());
            }
            recorder.start();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    /**
     * A true value deletes the track; false copies duration, elevation gain and distance from the
     * recorder's statistics into the track, writes it, requests the end place for the current
     * location and logs the duration.
     */
    public void onEventMainThread(BooleanHolder discard) {
        if(discard.value){
            // Delete Recording
            this.dbHelper.deleteTrack(track.getTrackId());
        } else {
            // Save Recording
            this.track.setRecording(false);
            this.track.setDuration(recorder.getStatistics().getTotalTime());
            this.track.setAltitudeGain(recorder.getStatistics().getElevationGain());
            this.track.setLength(recorder.getStatistics().getDistance());
            track.writeToDatabase(dbHelper.getWritableDatabase());

            // run the geocoding requests
            GeocodingRequest request = new GeocodingRequest(app.getSettings(), endListener, errorListener, this, locationHelper.getCurrentLocation().getLatitude() + ", " + locationHelper.getCurrentLocation().getLongitude());
            app.getRequestQueue().add(request);

            // Track the recording time
            AnalyticsEvents.trackTiming(app.getSettings().getAnalyticsTracker(), "Route Recorder", "Saved Route Duration", track.getDuration());
        }

        // Both outcomes end the service; onDestroy then stops the recorder and location updates
        // and unregisters from the bus.
        stopForeground(true);
        stopSelf();
    }

    public void onEventMainThread(RecordingToggleEvent event) {
        // Location updates and the wake lock follow the recorder's running state after the toggle,
        // so a paused recording holds no wake lock.
        recorder.togglePause();
        if(recorder.isRunning())
            startLocationUpdates();
        else
            stopLocationUpdates();
    }

    /**
     * Rebuilds the notification under the same id: paused shows the pause text, present statistics
     * show "distance - elevation gain" with speed in the expanded view, otherwise zeros are shown
     * in the same format.
     */
    public void onEventMainThread(RecordingState state) {
        Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(DrawableResources.ic_stat_record);
        builder.setContentTitle(getString(StringRes.app_name));
        if (state.paused) {
            builder.setContentText(getString(StringRes.rr_pause));
        } else if (state.statistics != null) {
            String bigText = DistanceFormatter.formatDistance(state.statistics.getDistance(), app.getSettings().getCurrentUnit(), false) + " - "
                    + DistanceFormatter.formatDistance(state.statistics.getElevationGain(), app.getSettings().getCurrentUnit(), true);
            builder.setContentText(bigText);
            builder.setStyle(new NotificationCompat.BigTextStyle(builder)
                    .bigText(bigText + "\n" + DistanceFormatter.formatSpeedKmh(state.statsTracker.getFilteredSpeed()) + " km/h"));
        } else {
            String bigText = DistanceFormatter.formatDistance(0.0, app.getSettings().getCurrentUnit(), false) + " - "
                    + DistanceFormatter.formatDistance(0.0, app.getSettings().getCurrentUnit(), true);
            builder.setContentText(bigText);
            builder.setStyle(new NotificationCompat.BigTextStyle(builder)
                    .bigText(bigText + "\n" + DistanceFormatter.formatSpeedKmh(0.0) + " km/h"));
        }
        builder.setColor(getResources().getColor(ColorResources.ActionBarColorSolid));

        Intent i = new Intent(this, RecordingActivity.class);
        i.putExtra("fragment_class", RecordingFragment.class.getCanonicalName());
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        notificationManager.notify(1337, builder.build());
    }

    private void startLocationUpdates(){
        locationHelper.onStart(this);
        // The current lock is passed in and replaced by whatever the helper returns.
        wakeLock = WakeLockHelper.acquire(this, wakeLock);
    }

    private void stopLocationUpdates(){
        locationHelper.onStop(this);
        // The lock is released only when held and then set to null, so the next
        // startLocationUpdates passes null to the helper.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * These static setters let code outside the class write the private place fields; each returns
     * the value it stored.
     */
    public static GeocodingResponse setStartPlace(RecordingService service, GeocodingResponse startPlace) {
        return service.startPlace = startPlace;
    }

    public static GeocodingResponse setEndPlace(RecordingService service, GeocodingResponse endPlace) {
        return service.endPlace = endPlace;
    }

    public static void postTrackUpdate(RecordingService service) {
        TrackBundle bundle = new TrackBundle();
        bundle.track = service.track;
        bundle.startPlace = service.startPlace;
        bundle.endPlace = service.endPlace;
        // Posted sticky, so a subscriber that registers later with registerSticky, as
        // EditRecordingFragment does in onStart, still receives it; either place may be null.
        EventBus.getDefault().postSticky(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // The recorder is stopped before location updates end and the wake lock is released.
        recorder.stop();
        stopLocationUpdates();
        EventBus.getDefault().unregister(this);
    }
}
