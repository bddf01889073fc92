/*
 * Opens the register-user URL from the login settings through the login fragment, with the
 * localized create-account text.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.LoginFragment;

/**
 * Listen to user clicking the 'Register' text
 *
 */
public final class RegisterClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	
	public RegisterClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		LoginFragment.openUrl(fragment, fragment.settings.getLogin().getRegisterUserURL(),
				fragment.getString(StringResourceIds.login_create_account));
	}
}
