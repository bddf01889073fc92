/*
 * Ends LoginTask's wait after the register request succeeds, by setting answered and calling
 * notifyAll while holding the lock the task waits on.
 */
package unnamed;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class LoginJsonListener implements Listener<JSONObject> {
	final LoginTask loginTask;

	LoginJsonListener(LoginTask task) {
		loginTask = task;
	}

	@Override
	public final void onResponse(JSONObject response) {
		synchronized (loginTask) {
			loginTask.answered = true;
			loginTask.notifyAll();
		}
	}
}
