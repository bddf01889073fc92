/*
 * Both callbacks take no arguments, so any details must be read from the overlay or the map.
 */
package unnamed;

/**
 * Told by RecordingOverlay when the first location fix arrives and when the map rotation changes.
 */
public interface RecordingOverlayListener {
	void onTrackingStarted();

	void onOrientationChanged();
}
