/*
 * Logs a "Continue Recording" analytics event through the owner's tracker when the
 * finish-recording dialog is cancelled, such as by the back key.
 */
package unnamed;

import android.content.DialogInterface;

final class ContinueOnCancelListener implements DialogInterface.OnCancelListener {
	final StopRecordingListener owner;

	ContinueOnCancelListener(StopRecordingListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		AnalyticsEvents.trackEvent(this.owner.settings.getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Continue Recording");
	}
}
