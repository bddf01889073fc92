/*
 * Opens the forgot-password URL from the login settings through the login fragment, together with
 * the localized forgot-password text.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.LoginFragment;

/**
 * Listen to user clicking the 'Forgot password' text
 *
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	
	public ForgotPasswordClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		LoginFragment.openUrl(fragment, fragment.settings.getLogin().getForgotPasswordURL(),
				fragment.getString(StringResourceIds.login_forgot_password));
	}
}
