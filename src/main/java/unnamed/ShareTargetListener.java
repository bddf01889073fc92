/*
 * Reports which app the user picked to share a detail POI, recording its package name when an
 * analytics tracker is configured.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.ShareActionProvider.OnShareTargetSelectedListener;

import com.fennovo.fragments.DetailFragment;

public final class ShareTargetListener implements OnShareTargetSelectedListener {
	final DetailFragment fragment;
	
	public ShareTargetListener(DetailFragment fragment) {
		this.fragment = fragment;		
	}

	@Override
	public final boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
		final ComponentName component = intent.getComponent();
		// The chosen target's package name is the only value tracked.
		final String packageName = component.getPackageName();
		final AnalyticsTracker tracker = fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			AnalyticsEvents.trackShare(tracker, packageName);
		}
		// Only the choice is recorded; the intent itself is left unchanged.
		return false;
	}
}
