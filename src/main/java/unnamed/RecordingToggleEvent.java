package unnamed;

/**
 * Posted by the pause and record buttons; the recording service switches between paused and
 * recording.
 */
public final class RecordingToggleEvent {
}
