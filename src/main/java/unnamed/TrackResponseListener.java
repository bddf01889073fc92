/*
 * Delivers a track upload's JSON reply to its TrackUploadTask. It stores the reply, then, under
 * the task's monitor, marks the task answered and wakes every thread waiting on it.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

final class TrackResponseListener implements Response.Listener<JSONObject> {
	private final TrackUploadTask task;
	TrackResponseListener(TrackUploadTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(JSONObject response) {
		 // The response is stored before notifying, so compute() can read it once it wakes.
		 this.task.response = response;

		synchronized (this.task) {
			this.task.answered = true;
			this.task.notifyAll();
		}
	}

}
