/*
 * Shared set-up for the recorder tests. Before each test it makes sure the local server runs,
 * takes the shadow clock, grants fine location and turns on the GPS provider. Its helpers build
 * locations with rising times, start the recording service and screens, feed locations one
 * simulated second apart, store finished tracks straight into TrackDatabase, and sign in or create
 * routes through the app's own Volley requests. The main looper is paused, so helpers call idle()
 * after each step; waitFor adds real sleeps for work on other threads and on the server.
 */
package com.fennovo.recorder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.outdoorish.tape.FennovoTask;
import com.fennovo.routerecorder.RecordingService;
import com.fennovo.routerecorder.activities.RecordingActivity;
import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.fragments.RecordingFragment;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.testsupport.StubServerRule;
import com.squareup.tape.TaskQueue;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.EditRecordingIntents;
import unnamed.IdResources;
import unnamed.OAuthPasswordRequest;
import unnamed.TrackDatabase;
import unnamed.TrackUploadRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the recorder tests: GPS fixes, the recording service and screens, stored tracks, sign-in. */
public abstract class RecorderTestBase {
    protected Application app;
    protected ShadowLocationManager gps;
    /**
     * Time of the last location built by fix(); it starts at the shadow clock and each call adds
     * 1000 ms.
     */
    private long clock;

    @Before
    public void resetRecorder() throws Exception {
        StubServerRule.ensureStarted();
        clock = org.robolectric.shadows.ShadowSystem.currentTimeMillis();
        app = RuntimeEnvironment.getApplication();
        // Granted first, so the service may ask the location manager for updates.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    protected static void idle() {
        // Runs every task that is due now on the paused main looper; delayed tasks wait until its
        // clock moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (worker threads and the server are real). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries with 20 ms sleeps, about ten seconds; the last idle and check after the
        // loop make a late condition still pass and fail with "timed out" otherwise.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A good GPS fix, one second after the previous one. */
    protected Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setAltitude(600);
        l.setSpeed(4);
        // The clock is raised before use: the first location in a test is one second after set-up,
        // the second two seconds after.
        l.setTime(clock += 1000);
        return l;
    }

    /** Starts the recording service as the list's record action does, after a first fix. */
    protected ServiceController<RecordingService> startRecording(Location first) {
        // With null no location is known when the service starts.
        if (first != null) gps.simulateLocation(first);
        ServiceController<RecordingService> c = Robolectric.buildService(RecordingService.class,
                new Intent(app, RecordingService.class)).create().startCommand(0, 1);
        idle();
        return c;
    }

    protected void feed(Location... fixes) {
        for (Location l : fixes) {
            // One fix a second, as the high-accuracy request asks for.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            // Set after the clock moves, so the location's elapsed time matches the shadow clock.
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(l);
            idle();
        }
    }

    protected TrackDatabase db() {
        return TrackDatabase.getInstance(app);
    }

    /** Stores a finished track with points every ~50 m to the north. */
    protected Track storeTrack(long id, String title, int points, String remoteId) {
        Track t = new Track(id);
        t.setTitle(title);
        // The id is also the start time, so a larger id is a later track; the duration 3 725 000
        // ms is 1 h 2 min 5 s.
        t.setStartTime(id);
        t.setDuration(3_725_000);
        t.setLength(1234);
        t.setAltitudeGain(56);
        t.setRemoteID(remoteId);
        // The uploaded flag follows the remote id: true exactly when one is given.
        t.setUploaded(remoteId != null);
        t.writeToDatabase(db().getWritableDatabase());
        for (int i = 0; i < points; i++) {
            // Point i lies 0.00045 degrees north of the start per step; each point calls fix(), so
            // it also moves the clock one second.
            new RecordedPoint(id, i, fix(47.2683 + i * 0.00045, 11.3933)).writeToDatabase(db().getWritableDatabase());
        }
        return t;
    }

    protected int count(String table) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db().getReadableDatabase(), table);
    }

    protected long onlyTrackId() {
        Cursor c = db().getReadableDatabase().rawQuery("SELECT tTrack FROM Tracks", null);
        // Fails unless exactly one track is stored.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    /** Opens the sidebar's "Track" item in the main screen. */
    protected ListOfRecordingsFragment openList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The "Track" label has no click listener, so the loop climbs to the parent row that
        // handles the tap.
        View v = find(activity.findViewById(IdResources.left_drawer), "Track");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
        return (ListOfRecordingsFragment) activity.getSupportFragmentManager().findFragmentById(IdResources.content_frame);
    }

    private static View find(View view, String text) {
        // Searches depth first and returns the first match in child order; contentEquals compares
        // text such as a Spanned by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The live screen as the notification opens it. */
    protected ActivityController<RecordingActivity> recordingScreen() {
        // The extra chooses the fragment the activity shows, here the live recording one.
        Intent i = new Intent(app, RecordingActivity.class).putExtra("fragment_class", RecordingFragment.class.getCanonicalName());
        ActivityController<RecordingActivity> c = Robolectric.buildActivity(RecordingActivity.class, i).setup();
        idle();
        return c;
    }

    protected GenericActivity editor(long trackId) {
        GenericActivity a = Robolectric.buildActivity(GenericActivity.class, EditRecordingIntents.createIntent(app, null, trackId)).setup().get();
        idle();
        return a;
    }

    /** A fragment inside the activity's fragment's pager. */
    protected static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        // Looks one level deep only: at the child fragments of each top-level fragment, never at
        // the top-level ones.
        for (Fragment host : activity.getSupportFragmentManager().getFragments())
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T> T overlay(List<?> overlays, Class<T> type) {
        for (Object o : overlays) if (type.isInstance(o)) return type.cast(o);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    protected TaskQueue<FennovoTask> tourQueue() {
        // The application's queue, which the queue service works through; tests add and remove
        // tasks on it directly.
        return ((FennovoApplication) app).getTourTaskQueue();
    }

    /** Signs in as the stand-in server's demo account through the app's token request. */
    protected void login() throws Exception {
        FennovoApplication a = (FennovoApplication) app;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The success callback does nothing; a failed sign-in throws an AssertionError from the
        // error callback.
        a.getRequestQueue().add(OAuthPasswordRequest.create("demo", "demo123", r -> { }, e -> { throw new AssertionError(e); },
                app.getResources(), a.getSettings().getOutdoorish(), prefs));
        // Sign-in counts as done once the token request has stored the outdoorish_login
        // preference.
        waitFor(() -> prefs.getString("outdoorish_login", null) != null);
    }

    /** Creates a route of the signed-in account on the server, as the upload's first step does. */
    protected String createRemoteRoute(String title) throws Exception {
        FennovoApplication a = (FennovoApplication) app;
        Track t = new Track(1L);
        t.setTitle(title);
        String[] id = new String[1];
        // The response's "id" field is the new route's remote id; waitFor ends once the callback
        // has set it.
        a.getRequestQueue().add(new TrackUploadRequest(t, a.getSettings(), r -> id[0] = r.optString("id"), e -> { throw new AssertionError(e); },
                app, PreferenceManager.getDefaultSharedPreferences(app)));
        waitFor(() -> id[0] != null);
        return id[0];
    }
}
