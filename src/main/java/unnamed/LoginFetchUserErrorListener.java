/*
 * Handles a failed fetch of the user record after login. It picks the notice text by error type
 * and shows it only while the fragment is attached. It reports every error except connection loss
 * and timeouts. Then it logs out through outdoorishHelper and hides the progress indicator.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.fragments.LoginFragment;

/**
 * Error handler for the user fetch after a login: shows a message while attached, then always
 * logs out and calls onLoginFailed.
 */
public final class LoginFetchUserErrorListener implements Response.ErrorListener {

	final LoginFragment fragment;

	public LoginFetchUserErrorListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Set in the branches and acted on after them, so reporting depends on the error type
		// alone, not on whether the fragment was attached.
		boolean reportError;
		// Connection and timeout errors are not reported; all others are reported and shown as a
		// credentials failure.
		if (error instanceof NoConnectionError || error instanceof TimeoutError) {
			reportError = false;
			if (fragment.isAdded()) {
				NotificationHelper.show(NotificationType.Error, fragment.getActivity(), LoginFragment.getMainLoginContainer(fragment), fragment.settings, fragment.getString(StringResourceIds.login_failed), fragment.getString(StringResourceIds.no_connection));
			}
		} else {
			reportError = true;
			if (fragment.isAdded()) {
				NotificationHelper.show(NotificationType.Error, fragment.getActivity(), LoginFragment.getMainLoginContainer(fragment), fragment.settings, fragment.getString(StringResourceIds.login_failed), fragment.getString(StringResourceIds.login_failed_credentials));
			}
		}
		if (reportError) {
			// Unlike LoginRequestErrorListener, this handler also reports an InvalidGrantError;
			// only connection and timeout errors are left out.
			ErrorMessages.reportError(error);
		}
		// Logout runs for every error type, after any message and before onLoginFailed.
		fragment.outdoorishHelper.logout();
		// Runs for every error, after logout and outside the isAdded checks, so the indicator is
		// hidden even when no notice was shown.
		LoginFragment.hideProgressIndicator(fragment);
	}
}
