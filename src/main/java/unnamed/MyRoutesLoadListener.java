/*
 * Handles a successful My Routes request whose response is cast to User. If the fragment is
 * attached, it clears the pending flag, marks a refresh, shows the user and tracks request timing.
 * The user is then posted on the default EventBus inside a UserHolder, even when the fragment is
 * detached.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.fennovo.fragments.MyRoutesFragment;

import de.greenrobot.event.EventBus;
import com.fennovo.outdoorish.model.User;

public final class MyRoutesLoadListener implements Response.Listener {

	final MyRoutesFragment fragment;
	/**
	 * Elapsed-realtime value taken when the request was sent; paired with the response time for
	 * the analytics timing.
	 */
	final long startTime;

	public MyRoutesLoadListener(MyRoutesFragment fragment, long startTime) {
		this.fragment = fragment;
		this.startTime = startTime;
	}

	@Override
	public final void onResponse(Object response) {
		User user = (User)response;
		if (this.fragment.isAdded()) {
			MyRoutesFragment.clearRequestPending(this.fragment);
			MyRoutesFragment.markRefreshNeeded(this.fragment);
			MyRoutesFragment.handleUserLoaded(this.fragment, user);

			AnalyticsTracker tracker = this.fragment.settings.getAnalyticsTracker();
			if (tracker != null) {
				AnalyticsEvents.trackSelfRequest(tracker, this.startTime, SystemClock.elapsedRealtime());
			}
		}
		UserHolder holder = new UserHolder();
		holder.user = user;
		EventBus.getDefault().post(holder);
	}

}
