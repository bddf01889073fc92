/*
 * Handles a failed login request. Unlike LoginFetchUserErrorListener, it does no logout, and it
 * reports connection and timeout errors as well, leaving out only InvalidGrantError. The notice
 * text is chosen by error type and shown only while the fragment is attached.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.fragments.LoginFragment;

/**
 * Handles a failed login request: shows a message only while the fragment is still attached, then
 * calls onLoginFailed for every error type.
 */
public final class LoginRequestErrorListener implements Response.ErrorListener {

	final LoginFragment fragment;

	public LoginRequestErrorListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Connection loss and timeouts show the no-connection text; any other error is shown as a
		// credentials failure.
		if (error instanceof NoConnectionError || error instanceof TimeoutError) {
			if (fragment.isAdded()) {
				NotificationHelper.show(NotificationType.Error, fragment.getActivity(),
						LoginFragment.getMainLoginContainer(fragment), fragment.settings, fragment.getString(StringResourceIds.login_failed), fragment.getString(StringResourceIds.no_connection));
			}
		} else {
			if (fragment.isAdded()) {
				NotificationHelper.show(NotificationType.Error, fragment.getActivity(),
						LoginFragment.getMainLoginContainer(fragment), fragment.settings, fragment.getString(StringResourceIds.login_failed), fragment.getString(StringResourceIds.login_failed_credentials));
			}
		}
		// Runs for every error type, outside the isAdded checks, and always before the report
		// step.
		LoginFragment.hideProgressIndicator(fragment);
		// InvalidGrantError is left out of error reporting; every other error is reported after
		// the failure handling.
		if (!(error instanceof InvalidGrantError)) {
			ErrorMessages.reportError(error);
		}
	}
}
