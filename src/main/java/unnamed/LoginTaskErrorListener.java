/*
 * Volley error listener for LoginTask. It records the error in loginError and then, under the
 * task's lock, sets answered and wakes all threads waiting on the task.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class LoginTaskErrorListener implements ErrorListener {
	final LoginTask loginTask;

	LoginTaskErrorListener(LoginTask task) {
		loginTask = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Written before the lock is taken; a thread that later sees answered as true under the
		// same lock also sees this error, because the write comes before the unlock.
		loginTask.loginError = error;
		synchronized (loginTask) {
			loginTask.answered = true;
			loginTask.notifyAll();
		}
	}
}
