package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennovo.fragments.LoginFragment;

/**
 * Triggers the attemptLogin when the user tapped the enter key on his keyboard.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginFragment fragment;
	
	public LoginEditorActionListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == EditorInfo.IME_NULL) {
			LoginFragment.login(fragment);
			return true;
		}
		return false;
	}
}
