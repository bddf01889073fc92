package unnamed;

import com.android.volley.Response;

final class InclinationResponseListener implements Response.Listener {
	final InclinationPoller owner;

	InclinationResponseListener(InclinationPoller owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		Double value = (Double)response;
		// The cast throws ClassCastException if the response is not a Double.
		this.owner.inclination = (float)value.doubleValue();
		// poll again after 30 minutes
		this.owner.timer.schedule(new InclinationPollTask(this.owner), 1800000L);
	}
}
