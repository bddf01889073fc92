/*
 * Called by stop-dialog handlers: onStopped after finishing or deleting, and onTrackSaved with the
 * track id.
 */
package unnamed;

public interface TrackStopListener {
	void onStopped();
    void onTrackSaved(long trackId);
}
