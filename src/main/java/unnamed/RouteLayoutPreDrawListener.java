/*
 * Runs once before the route layout's first draw. It marks the fragment initialized, then runs and
 * clears any pending task and any stored drawing callback, so work queued before layout runs now.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

public final class RouteLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RouteFragment fragment;
	final View view;

	public RouteLayoutPreDrawListener(RouteFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		// Removed first so it fires only once.
		this.view.getViewTreeObserver().removeOnPreDrawListener(this);

		RouteFragment.markInitialized(this.fragment);
		if (RouteFragment.getPendingTask(this.fragment) != null) {
			RouteFragment.getPendingTask(this.fragment).run();
			RouteFragment.clearPendingTask(this.fragment);
		}

		if (RouteFragment.getCallback(this.fragment) != null) {
			RouteFragment.getCallback(this.fragment).run();
			RouteFragment.setCallback(this.fragment, null);
		}

		// Returning false cancels the current draw pass.
		return false;
	}
}
