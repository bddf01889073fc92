/*
 * Reacts to the three stages of a Facebook session login for a login fragment. On start it stores
 * the elapsed-realtime start time and shows progress. On success it sets the username to
 * "facebook" and fetches the user. On failure it logs out and hides progress.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.fennovo.fragments.LoginFragment;

public final class FacebookLoginListener implements SessionListener {

	final LoginFragment fragment;

	public FacebookLoginListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoginSucceeded() {
		LoginFragment.setUsername(fragment, "facebook");
		LoginFragment.fetchUser(fragment);
	}

	@Override
	public final void onLoginFailed(Exception e) {
		// Cancellation and authorization errors end quietly, with no notification and no error
		// report, only logout and hiding progress.
		if ((e instanceof FacebookOperationCanceledException) || (e instanceof FacebookAuthorizationException)) {
			fragment.outdoorishHelper.logout();
			LoginFragment.hideProgressIndicator(fragment);
		} else {
			// The notification needs the fragment's activity and strings, so it is skipped when
			// the fragment is no longer attached; logout and reporting still happen.
			if (fragment.isAdded()) {
				NotificationHelper.show(NotificationType.Error, fragment.getActivity(),
						LoginFragment.getMainLoginContainer(fragment),
						fragment.settings, fragment.getString(StringResourceIds.login_failed), e.toString());
			}

			fragment.outdoorishHelper.logout();

			LoginFragment.hideProgressIndicator(fragment);
			ErrorMessages.reportError(e);
		}
	}

	@Override
	public final void onLoginStarted() {
		LoginFragment.setStartTime(fragment, SystemClock.elapsedRealtime());
		LoginFragment.showProgressIndicator(fragment);
	}
}
