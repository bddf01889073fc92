/*
 * Starts the login fragment's login when the login button is clicked.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.LoginFragment;

public final class LoginButtonClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	
	public LoginButtonClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		LoginFragment.login(fragment);
	}
}
