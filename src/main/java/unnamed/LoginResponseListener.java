/*
 * On a successful login response, it sets a fixed username on the login fragment and then fetches
 * the user.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.LoginFragment;

public final class LoginResponseListener implements Response.Listener {
	final LoginFragment fragment;

	public LoginResponseListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object result) {
		LoginFragment.setUsername(fragment, "outdoorish");
		LoginFragment.fetchUser(fragment);
	}
}
