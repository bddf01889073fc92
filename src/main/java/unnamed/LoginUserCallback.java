/*
 * Receives the Graph "me" result for LoginTask and stores either the request's exception or the
 * user; it wakes nobody, since the request runs with executeAndWait.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class LoginUserCallback implements Request.GraphUserCallback {
	final LoginTask loginTask;

	LoginUserCallback(LoginTask task) {
		loginTask = task;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (response.getError() != null) {
			loginTask.loginError = response.getError().getException();
		} else {
			loginTask.user = user;
		}
	}
}
