/*
 * Completes an upload task. On success it looks up the track, posts a TaskResult carrying the
 * track title on the default EventBus, and reports success to the listener. On error the error
 * goes to ErrorMessages.reportError only after onTaskFailed has run.
 */
package unnamed;

import com.fennovo.routerecorder.model.Track;
import com.fennovo.routerecorder.tape.UploadRouteTask;

import de.greenrobot.event.EventBus;

public final class UploadTaskCallback implements Callback {
	public UploadTaskCallback(UploadRouteTask task, TrackDatabase trackDatabase, TaskListener listener) {
		this.task = task;
		this.trackDatabase = trackDatabase;
		this.listener = listener;
	}

	final UploadRouteTask task;
	final TaskListener listener;
	final TrackDatabase trackDatabase;

	@Override
	public void onSuccess(Object result) {
		// The track is read again by id, so the posted title is the one currently stored.
		Track track = this.trackDatabase.getTrack(this.task.mTrackID);

		TaskResult uploadResult = new TaskResult();
		uploadResult.data = track.getTitle();

		EventBus.getDefault().post(uploadResult);

		listener.onTaskSucceeded();
	}

	@Override
	public void onError(Exception error) {
		Track track = this.trackDatabase.getTrack(this.task.mTrackID);
		// On failure the uploaded flag is cleared and stored, then the task is handed back through
		// onTaskFailed.
		track.setUploaded(false);
		track.writeToDatabase(this.trackDatabase.getWritableDatabase());

		listener.onTaskFailed(task);
		ErrorMessages.reportError(error);
	}
}
