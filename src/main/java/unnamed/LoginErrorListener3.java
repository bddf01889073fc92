package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class LoginErrorListener3 implements ErrorListener {
	final LoginTask loginTask;

	LoginErrorListener3(LoginTask task) {
		loginTask = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		loginTask.loginError = error;
		synchronized (loginTask) {
			loginTask.answered = true;
			loginTask.notifyAll();
		}
	}
}
