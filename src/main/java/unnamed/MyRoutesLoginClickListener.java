/*
 * Opens LoginActivity when the view is clicked. The intent is built from the fragment's activity,
 * names LoginFragment in an extra, and is started through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fennovo.activities.LoginActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.MyRoutesFragment;

public final class MyRoutesLoginClickListener implements View.OnClickListener {

	final MyRoutesFragment fragment;

	public MyRoutesLoginClickListener(MyRoutesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The fragment's activity is the intent's context, so this click handler expects the
		// fragment to be attached.
		Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
		// The fragment_class extra carries LoginFragment's canonical name for LoginActivity.
		i.putExtra("fragment_class", LoginFragment.class.getCanonicalName());
		fragment.startActivity(i);
	}
}
