/*
 * Reports the owner's track id as saved and sets stopped, so the dismiss handler won't also run
 * finishRecording.
 */
package unnamed;

import android.content.DialogInterface;

public final class StopClickListener implements DialogInterface.OnClickListener {
	final RecordingStopper owner;

	public StopClickListener(RecordingStopper owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.owner.listener.onTrackSaved(this.owner.track.getTrackId());

		this.owner.stopped = true;
	}

}
