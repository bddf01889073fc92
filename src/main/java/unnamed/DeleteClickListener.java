/*
 * Deletes the owner's track, calls onStopped, then sets stopped so the dismiss handler won't also
 * finish and save the track.
 */
package unnamed;

import android.content.DialogInterface;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
	final RecordingStopper owner;

	public DeleteClickListener(RecordingStopper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.trackDatabase.deleteTrack(this.owner.track.getTrackId());
		this.owner.listener.onStopped();
		this.owner.stopped = true;
	}
}
