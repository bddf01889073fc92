/*
 * Acts as a back action: a click pops the back stack of the fragment manager stored for the
 * wrapped fragment.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.NGSubFragment;

public final class BackClickListener implements View.OnClickListener {

	final NGSubFragment fragment;

	public BackClickListener(NGSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NGSubFragment.getStoredFragmentManager(fragment).popBackStack();
	}
}
