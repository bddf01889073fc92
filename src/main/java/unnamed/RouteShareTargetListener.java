/*
 * Reports which app a route was shared to, through the settings' analytics tracker when one
 * exists. It returns false and leaves the share itself to the provider.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;

import com.fennovo.fragments.RouteFragment;

public final class RouteShareTargetListener implements ShareActionProvider.OnShareTargetSelectedListener {

	final RouteFragment fragment;

	public RouteShareTargetListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
		// Only the chosen app's package name is tracked; the intent must name a component.
		String packageName = intent.getComponent().getPackageName();
		// The settings are read at the moment of selection, not when the listener was built.
		AnalyticsTracker tracker = this.fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			// When there is no tracker, the share goes ahead with nothing recorded.
			AnalyticsEvents.trackShare(tracker, packageName);
		}
		return false;
	}
}
