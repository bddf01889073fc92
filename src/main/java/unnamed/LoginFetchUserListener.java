/*
 * Handles the user record that arrives after login. It stores the User through outdoorishHelper
 * and closes the login activity if the fragment is still attached. It announces the login on the
 * default EventBus with an AuthEvent and a UserHolder and labels error reports with the user's
 * name fields. When the settings supply a tracker, it also logs a Login event and the login's
 * duration.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.fennovo.fragments.LoginFragment;

import de.greenrobot.event.EventBus;
import com.fennovo.outdoorish.model.User;

public final class LoginFetchUserListener implements Response.Listener {

	final LoginFragment fragment;

	public LoginFetchUserListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		// A response that is not a User throws ClassCastException here.
		User user = (User)response;
		// The user is stored in the session before events are posted, so listeners can read it
		// from the session.
		fragment.outdoorishHelper.saveUser(user);
		if (fragment.isAdded()) {
			LoginFragment.hideProgressIndicator(fragment);
			// finish() closes the hosting activity, not just the fragment. It is skipped when the
			// fragment is detached, because getActivity() then returns null.
			fragment.getActivity().finish();
		}

		// Both events are posted even when the fragment is already detached.
		AuthEvent event = new AuthEvent();
		event.loggedIn = true;
		EventBus.getDefault().post(event);

		UserHolder holder = new UserHolder();
		holder.user = user;
		EventBus.getDefault().post(holder);

		ErrorReporter.setUserIdentifier(user.getUsername());
		ErrorReporter.setUserName(user.getDisplayname());

		AnalyticsTracker tracker = fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			AnalyticsEvents.trackEvent(tracker, "outdoorish", "Login", LoginFragment.getUsername(fragment));
			long startTime = LoginFragment.getStartTime(fragment);
			// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
			// the difference is a real elapsed time in milliseconds.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			if (tracker != null) {
				// Duration in milliseconds since setStartTime, e.g. start 10000 and now 12500
				// gives 2500.
				AnalyticsEvents.trackTiming(tracker, "outdoorish", "Login", elapsedRealtime - startTime);
			}
		}
	}
}
