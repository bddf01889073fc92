/*
 * Handles the neutral continue button of the dialog that StopRecordingListener builds. It only
 * logs the same event as the cancel listener, and the dialog closes on its own after the click.
 */
package unnamed;

import android.content.DialogInterface;

final class ContinueRecordingClickListener implements DialogInterface.OnClickListener {
	final StopRecordingListener owner;

	ContinueRecordingClickListener(StopRecordingListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsEvents.trackEvent(this.owner.settings.getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Continue Recording");
	}
}
