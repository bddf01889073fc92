/*
 * Swallows long clicks: returning true marks each long click as handled, so no default long-click
 * behaviour of the view runs.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.DetailFragment;

public final class DetailLongClickListener implements View.OnLongClickListener {
	final DetailFragment fragment;

	public DetailLongClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	/** Consumes every long click. */
	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
