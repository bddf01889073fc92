package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * <p>Make {@link TrackUploadTask} finish the current compute method when the server
 * responds with an error message.</p>
 */
final class UploadErrorListener implements ErrorListener {

	private final TrackUploadTask task;

	UploadErrorListener(TrackUploadTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error is stored before notifying, so compute() sees it after waking and rethrows it.
		this.task.error = error;

		synchronized (this.task) {
			this.task.answered = true;
			this.task.notifyAll();
		}
	}

}
