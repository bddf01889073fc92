/*
 * Shows the fragment's current POI just before its root layout is first drawn, then detaches
 * itself so it runs only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.DetailFragment;

public final class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DetailFragment fragment;
	
	public DetailPreDrawListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreDraw() {
		// Remove registered listener
		DetailFragment.getRootLayout(fragment).getViewTreeObserver().removeOnPreDrawListener(this);

		DetailFragment.displayPoi(fragment, DetailFragment.getPoi(fragment));
		// Returning false cancels this drawing pass; the layout is drawn again after the POI has
		// been displayed.
		return false;
	}
}
