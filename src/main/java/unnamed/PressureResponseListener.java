/*
 * Stores each pressure reading as the poller's reference value, narrowed to float, and then
 * schedules the next poll.
 */
package unnamed;

import com.android.volley.Response;

/**
 * Implements the raw Listener type, so each response arrives as Object and has to be cast.
 */
final class PressureResponseListener implements Response.Listener {
	final PressurePoller owner;

	PressureResponseListener(PressurePoller owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		Double value = (Double)response;
		// The cast throws ClassCastException if the response is not a Double.
		this.owner.referencePressure = (float)value.doubleValue();
		// poll again after 30 minutes
		this.owner.timer.schedule(new PressurePollTask(this.owner), 1800000L);
	}
}
