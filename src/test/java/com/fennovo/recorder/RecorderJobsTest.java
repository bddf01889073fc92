/*
 * Robolectric tests that follow each route-recorder job from where the user starts it: the track
 * list, the recording service and its live screen, pause and save, the editor, upload and delete
 * through the request queue, and barometric altitude. Tracks and fixes come from helpers inherited
 * from RecorderTestBase (storeTrack, startRecording, feed, db and others). Results are checked
 * through the recorder database, started intents and services, the notification with id 1337, the
 * wake lock and the GPS listener list. Server replies arrive on EventBus as TaskResult events,
 * which Results collects.
 */
package com.fennovo.recorder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennovo.R;
import com.fennovo.activities.GenericActivity;
import com.fennovo.location.FusedLocationHelper;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.outdoorish.tape.OutdoorishRequestQueueService;
import com.fennovo.routerecorder.RecordingService;
import com.fennovo.routerecorder.activities.RecordingActivity;
import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.fragments.RecordingFragment;
import com.fennovo.routerecorder.fragments.RecordingMapFragment;
import com.fennovo.routerecorder.fragments.ViewRouteFragment;
import com.fennovo.routerecorder.fragments.ViewRouteMapFragment;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.CenteredDrawableOverlay;
import unnamed.DrawableResources;
import unnamed.EditRecordingIntents;
import unnamed.IdConstants;
import unnamed.LayoutRes;
import unnamed.RouteOverlay;
import unnamed.TaskResult;
import unnamed.TrackBundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the route recorder does, each from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest extends RecorderTestBase {

    /**
     * Returns the resource id the row's "uploaded" image was created from, so it can be compared
     * with DrawableResources ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(IdConstants.uploaded)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a TextView's text by id under root; this fails with a ClassCastException if the id
     * belongs to another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Subscriber for greenrobot EventBus, which finds public onEvent methods by reflection. `last`
     * stays null until the first TaskResult arrives and then holds only the newest one.
     */
    public static final class Results {
        TaskResult last;

        public void onEvent(TaskResult r) {
            last = r;
        }
    }

    @Test
    public void listShowsTracksNewestFirstAndRecordStarts() throws Exception {
        // The last argument is the remote id: "3001" marks a track as uploaded, and null leaves it
        // local, as the two icon checks show.
        storeTrack(1_000_000L, "Older", 3, "3001");
        storeTrack(2_000_000L, "Newer", 3, null);
        ListOfRecordingsFragment list = openList();
        ListView view = (ListView) list.getView().findViewById(IdConstants.list);
        // The list loads its rows asynchronously, so the adapter count is polled.
        waitFor(() -> view.getAdapter().getCount() == 2);
        // "Newer", stored with id 2_000_000, comes first, ahead of "Older" at 1_000_000.
        View first = view.getAdapter().getView(0, null, view);
        assertEquals("Newer", text(first, IdConstants.title));
        assertEquals("1:02:05", text(first, IdConstants.time));
        assertEquals(DrawableResources.ic_not_uploaded, icon(first));
        assertEquals(DrawableResources.ic_uploaded, icon(view.getAdapter().getView(1, null, view)));

        // Tapping a row opens the route view for that row's track id.
        view.performItemClick(first, 0, 0);
        Intent route = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ViewRouteFragment.class.getCanonicalName(), route.getStringExtra("fragment_class"));
        assertEquals(2_000_000L, route.getLongExtra(ViewRouteFragment.TRACK_ID_ARG, 0));

        // One tap on record both starts RecordingService and opens RecordingActivity with
        // RecordingFragment; each is read from its own queue, the app's services and the
        // activity's intents.
        list.getView().findViewById(R.id.recordButton).performClick();
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent screen = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(RecordingFragment.class.getCanonicalName(), screen.getStringExtra("fragment_class"));
    }

    @Test
    public void startRunsInTheForegroundAndStoresANewTrack() {
        ServiceController<RecordingService> c = startRecording(fix(47.2683, 11.3933));
        assertEquals(1337, shadowOf(c.get()).getLastForegroundNotificationId());
        // A new track gets a title starting with "Track of ", is marked as recording, and has
        // category 4.
        Track track = db().getTrack(onlyTrackId());
        assertTrue(track.getTitle().startsWith("Track of "));
        assertTrue(track.isRecording());
        assertEquals(4, track.getCategory());
        // The shared FusedLocationHelper instance is the listener registered on GPS.
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(FusedLocationHelper.getInstance(app)));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // After the start fix, two more fixes are fed, and exactly two points are stored.
        feed(fix(47.2685, 11.3933), fix(47.2688, 11.3933));
        assertEquals(2, db().getTrackPoints(track.getTrackId()).size());
    }

    @Test
    public void liveScreenShowsLineStatsAndNotification() {
        startRecording(fix(47.2683, 11.3933));
        RecordingActivity activity = recordingScreen().get();
        feed(fix(47.2685, 11.3933), fix(47.2688, 11.3933), fix(47.2691, 11.3933));

        RecordingMapFragment map = child(activity, RecordingMapFragment.class);
        RouteOverlay line = overlay(RecordingMapFragment.getMapView(map).getOverlays(), RouteOverlay.class);
        // Three fed fixes give a line of 3 points.
        assertEquals(3, line.getNumberOfPoints());
        // The maximum speed must be a positive whole number without a leading zero, followed by "
        // km/h".
        assertTrue(text(map.getView(), R.id.maximumspeed).matches("[1-9]\\d* km/h"));
        View stats = child(activity, com.fennovo.routerecorder.fragments.RecordingStatsFragment.class).getView();
        assertTrue(text(stats, IdConstants.distance).matches("[1-9]\\d*m"));
        // The duration is shown as two two-digit fields separated by a colon.
        assertTrue(text(stats, R.id.duration).matches("\\d\\d:\\d\\d"));

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1337);
        // The notification body has the form "<n>m - <n>hm", and its expanded text ends in a
        // speed.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("\\d+m - \\d+hm"));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().endsWith(" km/h"));
        // Tapping the notification reopens RecordingActivity.
        assertEquals(RecordingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pauseAndResumeSwitchLocationWakeLockAndMarkers() {
        startRecording(fix(47.2683, 11.3933));
        RecordingActivity activity = recordingScreen().get();
        feed(fix(47.2685, 11.3933));
        FusedLocationHelper helper = FusedLocationHelper.getInstance(app);

        // The button names its action; "Recording paused" is the notification's status.
        assertEquals("Pause", ((Button) activity.findViewById(R.id.pauseButton)).getText().toString());
        // Pausing releases the wake lock, removes the GPS listener and shows the record button in
        // place of pause.
        activity.findViewById(R.id.pauseButton).performClick();
        idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(helper));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordButton).getVisibility());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1337);
        assertEquals("Recording paused", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Resuming restores the wake lock, the GPS listener and the pause button.
        activity.findViewById(R.id.recordButton).performClick();
        idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(helper));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseButton).getVisibility());
        List<RecordedPoint> points = db().getTrackPoints(onlyTrackId());
        // Both values are checked exactly (delta 0) on the two newest rows, so any extra point
        // written in between would shift them and fail.
        assertEquals(100.0, points.get(points.size() - 2).getLocation().getLatitude(), 0);
        assertEquals(200.0, points.get(points.size() - 1).getLocation().getLatitude(), 0);
    }

    @Test
    public void saveStoresStatsStopsAndEditorTitlesStartToEnd() throws Exception {
        ServiceController<RecordingService> service = startRecording(fix(47.2683, 11.3933));
        RecordingActivity activity = recordingScreen().get();
        // The last fix lies well south of the start, so the track has a separate end place for the
        // editor's "start - end" title.
        feed(fix(47.2685, 11.3933), fix(47.2688, 11.3933), fix(47.2310, 11.4110));

        activity.findViewById(R.id.stopButton).performClick();
        // Stopping asks for confirmation first; the positive button saves.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save this recording?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Saving finishes the screen, stops the service itself and stores length and duration
        // above zero.
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Track saved = db().getTrack(onlyTrackId());
        assertFalse(saved.isRecording());
        assertTrue(saved.getLength() > 0 && saved.getDuration() > 0);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditRecordingFragment.class.getCanonicalName(), editor.getStringExtra("fragment_class"));
        // The editor is built only once the sticky TrackBundle has been posted on EventBus.
        waitFor(() -> EventBus.getDefault().getStickyEvent(TrackBundle.class) != null);
        GenericActivity edit = Robolectric.buildActivity(GenericActivity.class, editor).setup().get();
        idle();
        assertEquals("Innsbruck - Igls", text(edit.getWindow().getDecorView(), IdConstants.title));
    }

    @Test
    public void locationOffLeadsToSettingsOrDiscards() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off and no fix, the service still starts and a track row is stored.
        startRecording(null); // no fix at all: the service starts without a start place
        assertEquals(1, count("Tracks"));
        RecordingActivity first = recordingScreen().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rr_location_off), shadowOf(dialog).getMessage().toString());
        // Positive on the location-off dialog opens the system location settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());

        // A second screen asks again; its negative button finishes the screen and deletes the
        // track, bringing Tracks back to 0 rows.
        RecordingActivity second = recordingScreen().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(second.isFinishing());
        assertEquals(0, count("Tracks"));
    }

    @Test
    public void unfinishedRecordingCanBeContinued() throws Exception {
        Track t = storeTrack(3_000_000L, "Left over", 3, null);
        // The stored track is flagged as recording and written back, which makes it look like a
        // recording that never finished.
        t.setRecording(true);
        t.writeToDatabase(db().getWritableDatabase());
        openList();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rr_unfinished), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog restarts the service for that same track id, and the track stays
        // marked as recording.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3_000_000L, shadowOf(app).getNextStartedService().getLongExtra(RecordingService.trackIdKey, 0));
        assertTrue(db().getTrack(3_000_000L).isRecording());
    }

    @Test
    public void viewRouteShowsLineMarkersAndStats() {
        storeTrack(5_000L, "Hill loop", 4, null);
        Intent i = new Intent(app, GenericActivity.class)
                .putExtra("fragment_class", ViewRouteFragment.class.getCanonicalName())
                .putExtra(ViewRouteFragment.TRACK_ID_ARG, 5_000L);
        GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, i).setup().get();
        idle();
        assertEquals("Hill loop", activity.getSupportActionBar().getTitle().toString());
        List<?> overlays = ViewRouteMapFragment.getMapView(child(activity, ViewRouteMapFragment.class)).getOverlays();
        // A stored track with 4 points draws a 4-point line and two CenteredDrawableOverlay
        // markers.
        assertEquals(4, overlay(overlays, RouteOverlay.class).getNumberOfPoints());
        int markers = 0;
        for (Object o : overlays) markers += o instanceof CenteredDrawableOverlay ? 1 : 0;
        assertEquals(2, markers);
        View stats = child(activity, com.fennovo.routerecorder.fragments.RecordingStatsFragment.class).getView();
        // The distance must be a three-digit metre value from 100 to 199.
        assertTrue(text(stats, IdConstants.distance).matches("1\\d\\dm"));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(IdConstants.edit).isVisible());

        // A track without points opens too.
        storeTrack(5_001L, "Empty", 0, null);
        GenericActivity empty = Robolectric.buildActivity(GenericActivity.class,
                new Intent(i).putExtra(ViewRouteFragment.TRACK_ID_ARG, 5_001L)).setup().get();
        idle();
        assertEquals("Empty", empty.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void editorSavesFieldsOnPause() {
        storeTrack(6_000L, "Draft", 3, null);
        ActivityController<GenericActivity> c = Robolectric.buildActivity(GenericActivity.class,
                EditRecordingIntents.createIntent(app, null, 6_000L)).setup();
        GenericActivity activity = c.get();
        EditText title = (EditText) activity.findViewById(IdConstants.title);
        assertEquals("Draft", title.getText().toString());
        title.setText("Evening ride");
        ((EditText) activity.findViewById(IdConstants.description)).setText("Along the river");
        ((Spinner) activity.findViewById(IdConstants.inclination)).setSelection(2);
        for (int id : new int[] {IdConstants.paved, IdConstants.gravel, IdConstants.racebike, IdConstants.is_private})
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        // The idle lets posted view changes settle before pause, which is where the editor writes
        // the fields.
        idle();
        c.pause();

        Track t = db().getTrack(6_000L);
        assertEquals("Evening ride", t.getTitle());
        assertEquals("Along the river", t.getDescription());
        assertEquals(2, t.getInclination());
        // Surface and category are stored as numbers derived from the checkboxes: with paved and
        // gravel both checked the surface reads 5, and racebike turns the stored category 3 into
        // 1.
        assertEquals(5, t.getSurface());
        assertEquals(1, t.getCategory());
        assertTrue(t.isPrivate());
    }

    @Test
    public void uploadLoggedOutShowsInfoThenQueuesAndUploads() throws Exception {
        storeTrack(7_000L, "Evening ride", 4, null);
        GenericActivity activity = editor(7_000L);
        // While logged out, upload opens the info screen with the rr_info layout instead of
        // uploading.
        activity.findViewById(IdConstants.upload).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoFragment.class.getCanonicalName(), info.getStringExtra("fragment_class"));
        assertEquals(LayoutRes.rr_info, info.getIntExtra(InfoFragment.LAYOUT_ARG, 0));

        login();
        activity = editor(7_000L);
        ((CheckBox) activity.findViewById(IdConstants.paved)).setChecked(true);
        Results result = new Results();
        // Registering before the click means the upload's TaskResult cannot arrive unseen.
        EventBus.getDefault().register(result);
        activity.findViewById(IdConstants.upload).performClick();
        // Upload finishes the editor, marks the track as uploaded at once and starts the request
        // queue service.
        assertTrue(activity.isFinishing());
        assertTrue(db().getTrack(7_000L).isUploaded());
        assertEquals(OutdoorishRequestQueueService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The queue service is run by hand with flags 0 and start id 1, since started services do
        // not run by themselves under Robolectric.
        Robolectric.buildService(OutdoorishRequestQueueService.class).create().startCommand(0, 1);
        waitFor(() -> result.last != null);
        // The result's data is the uploaded track's title; afterwards the track has a remote id
        // and the queue is empty.
        assertEquals("Evening ride", result.last.data);
        assertTrue(db().getTrack(7_000L).isUploaded());
        assertNotNull(db().getTrack(7_000L).getRemoteID());
        assertEquals(0, tourQueue().size());
    }

    @Test
    public void multiDeleteRemovesRowsAndDeletesUploadedOnServer() throws Exception {
        // Logging in first lets deleting the uploaded track queue a server delete.
        login();
        storeTrack(8_000L, "Uploaded", 3, createRemoteRoute("Uploaded"));
        storeTrack(9_000L, "Local", 3, null);
        ListOfRecordingsFragment list = openList();
        ListView view = (ListView) list.getView().findViewById(IdConstants.list);
        waitFor(() -> view.getAdapter().getCount() == 2);
        // Checking both rows opens the list's action mode, which is read from the private
        // "actionMode" field.
        view.setItemChecked(0, true);
        view.setItemChecked(1, true);
        android.view.ActionMode mode = field(list, "actionMode");
        assertEquals("2 tracks", mode.getTitle().toString());
        // Delete asks for confirmation; once it is confirmed, both rows leave the list and the
        // database.
        mode.getMenu().performIdentifierAction(IdConstants.delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.getAdapter().getCount() == 0);
        assertEquals(0, count("Tracks"));
        // Only the uploaded track needs a server call, so exactly one entry is queued.
        assertEquals(1, tourQueue().size());

        Robolectric.buildService(OutdoorishRequestQueueService.class).create().startCommand(0, 1);
        waitFor(() -> tourQueue().size() == 0);
    }

    @Test
    public void barometerAltitudeIsStoredWithServerPressure() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The pressure sensor is added before recording starts, so the service can find a
        // barometer when it begins.
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sm).addSensor(barometer);
        startRecording(fix(47.2683, 11.3933));
        // NaN marks "no barometric altitude yet"; the loop stops at the first point that has one,
        // or after 199 rounds.
        float[] altitude = {Float.NaN};
        for (int i = 1; i < 200 && Float.isNaN(altitude[0]); i++) {
            // Each round sends a 950 hPa reading and a fix 0.0002 degrees further north, so every
            // round adds a new point to read.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[] {950f}).build());
            feed(fix(47.2683 + i * 0.0002, 11.3933));
            List<RecordedPoint> points = db().getTrackPoints(onlyTrackId());
            altitude[0] = points.get(points.size() - 1).getBarometricAltitude();
            Thread.sleep(20);
        }
        // About 570 m: 950 hPa against the server's ~1016.7 hPa at sea level near Innsbruck.
        assertEquals(570, altitude[0], 15);
    }
}
