/*
 * Shows the finish-recording confirmation when a view is clicked, and passes itself to each of the
 * dialog's listeners. Those listeners read its settings, activity, finishOnSave and pointCount.
 * setPointCount must be called with the current count before a click, because both the message and
 * the presence of the save button depend on it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.fennovo.settings.FennovoSettings;

public final class StopRecordingListener implements View.OnClickListener {
	FennovoSettings settings;
	final Activity activity;
	/**
	 * Starts true and is read by the save and discard listeners. disableFinish clears it, and
	 * nothing here sets it back.
	 */
	boolean finishOnSave = true;
	int pointCount;

	public StopRecordingListener(Activity activity, FennovoSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	public final void disableFinish() {
		this.finishOnSave = false;
	}

	public final void setPointCount(int value) {
		this.pointCount = value;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// a route needs at least two points to be saved
		if(this.pointCount >= 2) {
			builder.setMessage(StringRes.rr_save_dialog);
			// Only this branch adds a positive button. With 0 or 1 points the user can only
			// continue, discard or cancel.
			builder.setPositiveButton(StringRes.rr_save_route, new SaveRouteClickListener(this));
		} else {
			builder.setMessage(StringRes.rr_save_dialog_empty);
		}

		builder.setNeutralButton(StringRes.rr_continue_recording, new ContinueRecordingClickListener(this));
		builder.setOnCancelListener(new ContinueOnCancelListener(this));
		builder.setNegativeButton(StringRes.rr_discard_route, new DiscardRouteClickListener(this));
		builder.create().show();
	}
}
