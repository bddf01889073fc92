/*
 * Pure delegation: each scroll and zoom call returns the wrapped listener's result unchanged, so
 * that listener alone decides whether the event is consumed. A null listener throws on the first
 * event.
 */
package unnamed;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * Map listener installed on every map fragment; it hands each scroll and zoom event to the wrapped
 * listener.
 */
public final class DefaultMapListener implements MapListener {
	private final MapListener listener;

	public DefaultMapListener(MapListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onScroll(ScrollEvent event) {
		return listener.onScroll(event);
	}

	@Override
	public boolean onZoom(ZoomEvent event) {
		return listener.onZoom(event);
	}
}
