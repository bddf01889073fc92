/*
 * Handles the save button, which the dialog shows only when two or more points were recorded. It
 * posts BooleanHolder(false) on the default EventBus and opens GenericActivity with
 * EditRecordingFragment's canonical name as the "fragment_class" extra.
 */
package unnamed;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;
import android.content.Intent;

import com.fennovo.activities.GenericActivity;
import com.fennovo.routerecorder.fragments.EditRecordingFragment;

final class SaveRouteClickListener implements DialogInterface.OnClickListener {
	final StopRecordingListener owner;

	SaveRouteClickListener(StopRecordingListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EventBus.getDefault().post(new BooleanHolder(false));
		Intent intent = new Intent(this.owner.activity, GenericActivity.class);
		intent.putExtra("fragment_class", EditRecordingFragment.class.getCanonicalName());
		// finish() is requested before startActivity. The intent is still launched from this same
		// activity afterwards, and finishing is skipped once disableFinish has run.
		if(this.owner.finishOnSave) {
			this.owner.activity.finish();
		}

		AnalyticsEvents.trackEvent(this.owner.settings.getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Saved");
		this.owner.activity.startActivity(intent);
	}
}
