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
		// Removed first so this setup runs only on the first draw.
		this.view.getViewTreeObserver().removeOnPreDrawListener(this);

		// Marked before running stored work, so later route loads draw immediately instead of
		// waiting.
		RouteFragment.markInitialized(this.fragment);
		if (RouteFragment.reapPendingTask(this.fragment) != null) {
			RouteFragment.reapPendingTask(this.fragment).run();
			// Each stored task is cleared after it runs so it never runs twice.
			RouteFragment.clearPendingTask(this.fragment);
		}

		if (RouteFragment.requestCallback(this.fragment) != null) {
			RouteFragment.requestCallback(this.fragment).run();
			RouteFragment.setCallback(this.fragment, null);
		}

		return false;
	}
}
