/*
 * Shared state for the stop-recording dialog's listeners. A button handler sets stopped, and the
 * cancel or dismiss handlers finish the recording only while stopped is still false.
 */
package unnamed;

import android.app.Activity;

import com.fennovo.routerecorder.model.Track;

public final class RecordingStopper {

	public final Activity activity;

	public final TrackDatabase trackDatabase;

	public final Track track;

	final TrackStopListener listener;

	boolean stopped;

	public RecordingStopper(Track track, TrackStopListener listener, Activity activity, TrackDatabase trackDatabase) {
		this.activity = activity;
		this.trackDatabase = trackDatabase;

		if (listener == null) {
			throw new NullPointerException("You have to pass a Listener");
		}

		this.listener = listener;

		this.track = track;
	}

	/**
	 * The recording flag is cleared and the track saved before onStopped runs.
	 */
	public final void finishRecording( Track track) {
		track.setRecording(false);
		track.writeToDatabase(this.trackDatabase.getWritableDatabase());

		this.listener.onStopped();

		this.stopped = true;
	}

}
