/*
 * Ends LoginTask's wait after the token request succeeds, by setting answered and notifying under
 * the task's lock.
 */
package unnamed;

import com.android.volley.Response.Listener;

final class LoginStringListener implements Listener<String> {
	final LoginTask loginTask;

	LoginStringListener(LoginTask task) {
		loginTask = task;
	}

	@Override
	public final void onResponse(String response) {
		synchronized (loginTask) {
			loginTask.answered = true;
			loginTask.notifyAll();
		}
	}
}
