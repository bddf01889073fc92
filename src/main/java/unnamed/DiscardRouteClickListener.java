/*
 * Handles the discard button. It posts BooleanHolder(true) on the default EventBus, finishes the
 * owning activity unless disableFinish was called, and then logs which discard case applied.
 */
package unnamed;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

final class DiscardRouteClickListener implements DialogInterface.OnClickListener {
	final StopRecordingListener owner;

	DiscardRouteClickListener(StopRecordingListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The save path posts BooleanHolder(false), so the boolean is what tells a subscriber that
		// this was a discard and not a save.
		EventBus.getDefault().post(new BooleanHolder(true));
		if(this.owner.finishOnSave) {
			this.owner.activity.finish();
		}

		// Uses the same two-point threshold as the dialog. With pointCount 1 the dialog had no
		// save button, and this logs "Discarded No Points".
		if(this.owner.pointCount >= 2) {
			AnalyticsEvents.trackEvent(this.owner.settings.getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Discarded");
		} else {
			AnalyticsEvents.trackEvent(this.owner.settings.getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Discarded No Points");
		}

	}
}
