package unnamed;

import android.content.DialogInterface;

//this method gets called when the dialog is canceled by clicking outside of it
//or pressing the back button
public final class StopCancelListener implements DialogInterface.OnCancelListener {
	final RecordingStopper owner;

	public StopCancelListener(RecordingStopper owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		// Cancelling counts as stopping; the stopped flag keeps the dismissal that follows from
		// finishing a second time.
		if (!this.owner.stopped) {
			this.owner.finishRecording(this.owner.track);
			this.owner.stopped = true;
		}
	}
}
