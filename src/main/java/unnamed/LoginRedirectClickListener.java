package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.LoginFragment;

/**
 * Redirect to login screen.
 */
public final class LoginRedirectClickListener implements DialogInterface.OnClickListener{
    final MainActivity activity;
    final String username;

    public LoginRedirectClickListener(MainActivity activity, String username){
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {

        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // The fragment class is passed as its canonical name in a string extra.
        loginIntent.putExtra("fragment_class", LoginFragment.class.getCanonicalName());

        // With a null username, the username extra is left out entirely rather than stored as
        // null.
        if (username != null) {
            loginIntent.putExtra(LoginFragment.usernameExtra, username);
        }

        activity.startActivity(loginIntent);
    }
}
