/*
 * Runs a Facebook-based login on the calling thread in three steps. A blocking Graph "me" request
 * fetches the user, then a register request and a token request go to the Volley queue one after
 * the other. After each of the two Volley requests the thread waits on this object until a
 * listener sets answered. The listeners and LoginUserCallback report back through the
 * package-visible fields loginError, user and answered. On success the display name is saved and
 * the user is returned. Run on the thread Volley delivers to, the wait would never end.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONObject;

public final class LoginTask extends Task {
	private final Context context;
	private final FennovoSettings settings;
	private final RequestQueue requestQueue;
	private final Session session;

	private FacebookRegisterRequest registerRequest;
	private FacebookLoginRequest tokenRequest;

	public LoginTask(Context context, FennovoSettings settings,
			RequestQueue requestQueue, Session session) {
		this.context = context;
		this.settings = settings;
		this.requestQueue = requestQueue;
		this.session = session;
	}

	@Override
	public final Object compute() throws Exception {
		return login();
	}

	private GraphUser login() throws Exception {
		// executeAndWait blocks until LoginUserCallback has stored either the user or the error.
		Request.newMeRequest(session, new LoginUserCallback(this))
				.executeAndWait();

		if (loginError != null) {
			ErrorMessages.reportError(loginError);
			throw loginError;
		}

		registerRequest = new FacebookRegisterRequest(user.getId(),
				session.getAccessToken(), settings, this.jsonListener,
				this.errorListener, context);

		// Reset before each request so that a true left from the previous step cannot skip the
		// wait.
		answered = false;
		requestQueue.add(registerRequest);

		// The answer may arrive before this thread waits, so the flag tells whether it did.
		synchronized (this) {
			while (!answered)
				this.wait();
		}

		// UsernameTakenError is tolerated so that an already registered account still goes on to
		// fetch a token.
		if (loginError != null && !(loginError instanceof UsernameTakenError)) {
			ErrorMessages.reportError(loginError);
			throw loginError;
		}

		// Cleared so that a tolerated registration error is not mistaken for a token failure
		// below.
		loginError = null;

		tokenRequest = FacebookLoginRequest.createWithFacebook(user.getId(),
				session.getAccessToken(), this.stringListener,
				this.errorListener, context.getResources(),
				settings.getOutdoorish(),
				PreferenceManager.getDefaultSharedPreferences(context));

		answered = false;
		requestQueue.add(tokenRequest);

		synchronized (this) {
			while (!answered)
				this.wait();
		}

		if (loginError != null) {
			ErrorMessages.reportError(loginError);
			throw loginError;
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// commit writes synchronously, so the name is stored before the method returns.
		prefs.edit().putString("outdoorish_login_displayname", user.getName())
				.commit();

		// Not null: the executor counts a null result as a failure.
		return user;
	}

	Exception loginError;
	boolean answered;
	GraphUser user;

	private Response.Listener<JSONObject> jsonListener = new LoginJsonListener(
			this);

	private Response.Listener<String> stringListener = new LoginStringListener(
			this);

	private Response.ErrorListener errorListener = new LoginTaskErrorListener(this);

	/**
	 * Cancellation is not supported: cancel does nothing and isCancelled always reports false, so
	 * a started login runs to the end.
	 */
	@Override
	public final void cancel() {
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}

}
