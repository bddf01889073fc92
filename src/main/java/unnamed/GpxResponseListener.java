/*
 * Volley success listener for a TrackUploadTask. Under the task's monitor it sets answered and
 * wakes every thread waiting on the task.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

final class GpxResponseListener implements Response.Listener<JSONObject> {
	private final TrackUploadTask task;

	GpxResponseListener(TrackUploadTask trackUploadTask) {
		this.task = trackUploadTask;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Only wakes compute(); the body of the GPX response is not used.
		synchronized (this.task) {
			// The flag is written and notifyAll is called under the same lock, so a thread that
			// checks answered while holding that lock cannot miss the signal.
			this.task.answered = true;
			this.task.notifyAll();
		}
	}
}
