package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.outdoorish.model.User;

public final class LoginSuccessListener2 implements Response.Listener {

	final LoginFragment fragment;

	public LoginSuccessListener2(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		// A response that is not a User throws ClassCastException here.
		User user = (User)response;
		// The user is stored in the session before events are posted, so listeners can read it
		// from the session.
		fragment.userSession.setUser(user);
		if (fragment.isAdded()) {
			LoginFragment.onLoginFailed(fragment);
			fragment.getActivity().finish();
		}

		// Both events are posted even when the fragment is already detached.
		AuthEvent event = new AuthEvent();
		event.loggedIn = true;
		AppEventBus.getInstance().post(event);

		UserHolder holder = new UserHolder();
		holder.user = user;
		AppEventBus.getInstance().post(holder);

		ErrorReporter.setUserIdentifier(user.getUsername());
		ErrorReporter.setUserName(user.getDisplayname());

		AnalyticsTracker tracker = fragment.appSettings.getAnalyticsTracker();
		if (tracker != null) {
			AnalyticsEvents.trackEvent(tracker, "outdoorish", "Login", LoginFragment.getUsername(fragment));
			long startTime = LoginFragment.getStartTime(fragment);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			if (tracker != null) {
				// Duration in milliseconds since setStartTime, e.g. start 10000 and now 12500
				// gives 2500.
				tracker.send(new AnalyticsTimingBuilder().setCategory("outdoorish").setValue(elapsedRealtime - startTime).setVariable("Login").build());
			}
		}
	}
}
