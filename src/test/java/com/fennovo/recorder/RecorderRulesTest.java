/*
 * Robolectric tests of the recorder's rules and error paths: a stop with too few points, resuming
 * a stored recording, a leftover recording found when the list opens, the editor's upload checks,
 * the upload request's parameters, the task queue after failed tasks, and the upload task's wait
 * and cancel. They use RecorderTestBase for locations, the database and sign-in, and run the
 * paused main looper by hand with idle(), so each effect is checked only after the queued work has
 * run. Tests that reach the local server or use worker threads poll with waitFor instead.
 */
package com.fennovo.recorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.fennovo.R;
import com.fennovo.activities.GenericActivity;
import com.fennovo.outdoorish.tape.OutdoorishRequestQueueService;
import com.fennovo.routerecorder.RecordingService;
import com.fennovo.routerecorder.activities.RecordingActivity;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.routerecorder.tape.DeleteRouteTask;
import com.fennovo.routerecorder.tape.UploadRouteTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.IdConstants;
import unnamed.TrackUploadRequest;
import unnamed.TrackUploadTask;

import static com.fennovo.testsupport.TaskWorkers.awaitWaiting;
import static com.fennovo.testsupport.TaskWorkers.computeOnWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the recorder rests on. */
@RunWith(RobolectricTestRunner.class)
public class RecorderRulesTest extends RecorderTestBase {

    @Test
    public void stopWithFewerThanTwoPointsOffersNoSaveAndDiscardDeletes() {
        // The service starts after one location and gets one more, which the dialog text shows is
        // too few points to save.
        ServiceController<RecordingService> service = startRecording(fix(47.2683, 11.3933));
        RecordingActivity activity = recordingScreen().get();
        feed(fix(47.2685, 11.3933));
        activity.findViewById(R.id.stopButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The recording has too few points to be saved.", shadowOf(dialog).getMessage().toString());
        // The save button exists but is hidden, so discarding with the negative button is the only
        // way out.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Discarding removes both the track row and its points, and the service then stops itself.
        assertEquals(0, count("Tracks"));
        assertEquals(0, count("Locations"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void resumingAStoredRecordingKeepsItsPointsAndRecordsOn() {
        Track t = storeTrack(4_000L, "Resumed", 3, null);
        // storeTrack writes a finished track, so it is marked as recording and written again
        // before the service resumes it through trackIdKey.
        t.setRecording(true);
        t.writeToDatabase(db().getWritableDatabase());
        // A location is known before the service is created, as startRecording also arranges.
        gps.simulateLocation(fix(47.2700, 11.3933));
        Robolectric.buildService(RecordingService.class, new Intent(app, RecordingService.class)
                .putExtra(RecordingService.trackIdKey, 4_000L)).create().startCommand(0, 1);
        idle();
        // The count is taken after start-up, so only the two fed locations must add points; using
        // >= allows the service to store more.
        int before = db().getTrackPoints(4_000L).size();
        feed(fix(47.2702, 11.3933), fix(47.2705, 11.3933));
        assertTrue(db().getTrackPoints(4_000L).size() >= before + 2);
        assertEquals("Resumed", db().getTrack(4_000L).getTitle());
    }

    @Test
    public void unfinishedRecordingIsDeletedOrStoredAsFinished() throws Exception {
        // Both branches reuse id 3000; the delete branch runs first and leaves the table empty for
        // the second.
        for (boolean delete : new boolean[] {true, false}) {
            Track t = storeTrack(3_000L, "Left over", 3, null);
            t.setRecording(true);
            t.writeToDatabase(db().getWritableDatabase());
            // Clearing the last dialog makes waitFor see only the dialog opened by this pass's
            // list.
            ShadowAlertDialog.reset();
            openList();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (delete) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                // Cancelling is not a button click; it keeps the track and clears its recording
                // flag, as the checks below show.
                dialog.cancel();
            }
            idle();
            assertEquals(delete ? 0 : 1, count("Tracks"));
            if (!delete) assertFalse(db().getTrack(3_000L).isRecording());
        }
    }

    @Test
    public void uploadNeedsTitleAndSurface() throws Exception {
        // The stored track has no surface, and its title is cleared, so both checks fail and their
        // messages are joined by a newline.
        storeTrack(7_000L, "Draft", 3, null);
        login();
        GenericActivity activity = editor(7_000L);
        ((EditText) activity.findViewById(IdConstants.title)).setText("");
        activity.findViewById(IdConstants.upload).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // The message is read through reflection from the static field lastMessage.
        java.lang.reflect.Field shown = Class.forName("unnamed.NotificationHelper").getDeclaredField("lastMessage");
        shown.setAccessible(true);
        assertEquals("Please enter a title.\nPlease choose at least one surface.", shown.get(null));
        // A rejected upload queues no task and leaves the editor open.
        assertEquals(0, tourQueue().size());
        activity.finish();
    }

    @Test
    public void createRequestEncodesGradeAndFlagBits() throws Exception {
        // The track is never sent, so the request below gets null listeners and preferences and is
        // used only for its parameters.
        Track t = new Track(1L);
        t.setTitle("Ride");
        t.setDescription("");
        t.setInclination(2);
        t.setCategory(5);
        t.setSurface(2);
        t.setPrivate(true);
        // getParams is not public, so it is called through reflection.
        Method m = TrackUploadRequest.class.getDeclaredMethod("getParams");
        m.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> p = (Map<String, String>) m.invoke(new TrackUploadRequest(t, ((com.fennovo.FennovoApplication) app).getSettings(), null, null, app, null));
        // Worked values: inclination 2 gives grade "3"; category 5 (binary 101) gives bits one and
        // three, "[1,3]"; surface 2 (binary 10) gives "[2]"; the empty description sends no
        // parameter.
        assertEquals("3", p.get("grade"));
        assertEquals("[1,3]", p.get("category"));
        assertEquals("[2]", p.get("ground"));
        assertEquals("true", p.get("is_private"));
        assertNull(p.get("description"));
    }

    @Test
    public void failedTasksStayQueuedAndClearTheUploadedFlag() throws Exception {
        login();
        // The track has remote id "999999", which the signed-in account does not own, so its
        // upload fails.
        storeTrack(7_000L, "Not mine", 3, "999999");
        tourQueue().add(new UploadRouteTask(7_000L));
        ServiceController<OutdoorishRequestQueueService> s = Robolectric.buildService(OutdoorishRequestQueueService.class).create().startCommand(0, 1);
        // The queue service stops itself once it has worked through the queue.
        waitFor(() -> shadowOf(s.get()).isStoppedBySelf());
        // The flag column is cleared; the remote id alone still reads as uploaded.
        assertEquals(0, (int) android.database.DatabaseUtils.longForQuery(db().getReadableDatabase(),
                "SELECT tUploaded FROM Tracks WHERE tTrack=?", new String[] {"7000"}));
        // A failed upload stays at the head of the queue.
        assertEquals(1, tourQueue().size());

        // The failed upload is removed so that only the delete of the same remote id runs next; it
        // fails too and also stays queued.
        tourQueue().remove();
        tourQueue().add(new DeleteRouteTask("999999"));
        ServiceController<OutdoorishRequestQueueService> d = Robolectric.buildService(OutdoorishRequestQueueService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf(d.get()).isStoppedBySelf());
        assertEquals(1, tourQueue().size());
    }

    @Test
    public void anAnswerThatComesBeforeTheUploadWaitsIsNotLost() throws Exception {
        com.fennovo.FennovoApplication a = (com.fennovo.FennovoApplication) app;
        storeTrack(7_000L, "Early", 3, null);
        TrackUploadTask task = new TrackUploadTask(app, a.getSettings(), a.getRequestQueue(), 7_000L);
        boolean[] answered = {false};
        // The listener is called when the task's request finishes, answered or failed.
        a.getRequestQueue().addRequestFinishedListener(r -> answered[0] = true);
        Object[] out = {"running"};
        Thread worker;
        // While this thread holds the task's lock the worker can't reach its wait, and the answer
        // (signed out: an error) is delivered before it does.
        synchronized (task) {
            // computeOnWorker runs the task on a new thread and puts its result into out[0].
            worker = computeOnWorker(task, out);
            waitFor(() -> answered[0]);
        }
        // The lock is released here, and the worker must then find the stored answer rather than
        // wait for one that has already come.
        worker.join(2000);
        assertFalse(worker.isAlive());
        // Signed out, the answer is an error, and the task returns it as a VolleyError.
        assertTrue(String.valueOf(out[0]), out[0] instanceof com.android.volley.VolleyError);
    }

    @Test
    public void cancellingAnUploadEndsEitherStepsWaitAndCancelsItsRequest() throws Exception {
        com.fennovo.FennovoApplication a = (com.fennovo.FennovoApplication) app;
        // Without a remote id the task waits on its first request; with id "1" it waits on the GPX
        // request.
        for (String remoteId : new String[] {null, "1"}) {
            storeTrack(7_000L, "Cancelled", 3, remoteId);
            TrackUploadTask task = new TrackUploadTask(app, a.getSettings(), a.getRequestQueue(), 7_000L);
            Object[] out = {"running"};
            Thread worker = computeOnWorker(task, out);
            // cancel() is called only once the worker is blocked in its wait.
            awaitWaiting(worker);
            task.cancel();
            worker.join(2000);
            assertFalse(worker.isAlive());
            // A cancelled task returns null, and the field of the step it was waiting on holds a
            // cancelled request.
            assertNull(out[0]);
            assertTrue(((com.android.volley.Request<?>) field(task, remoteId == null ? "trackUploadRequest" : "gpxUploadRequest")).isCanceled());
            // Pending callbacks run before the next pass stores track 7000 again.
            idle();
        }
    }
}
