/*
 * Finishes and saves the recording when the dialog is dismissed, unless a button handler or the
 * cancel handler already set stopped, so a dismiss after those does not finish it a second time.
 */
package unnamed;

import android.content.DialogInterface;

//this method gets called whenever the dialog is dismissed
public final class StopDismissListener implements DialogInterface.OnDismissListener {
	final RecordingStopper owner;

	public StopDismissListener(RecordingStopper owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (!this.owner.stopped) {
			this.owner.finishRecording(this.owner.track);
			this.owner.stopped = true;
		}
	}
}
