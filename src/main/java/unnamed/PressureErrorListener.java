/*
 * Reacts to a failed pressure request by scheduling a new PressurePollTask on the owner's Timer,
 * so the poll loop keeps running.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PressureErrorListener implements Response.ErrorListener {
	final PressurePoller owner;

	PressureErrorListener(PressurePoller owner) {
		this.owner = owner;
	}

	/**
	 * There is no retry limit, so a lasting failure polls every 15 seconds indefinitely.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		// retry after 15 seconds
		this.owner.timer.schedule(new PressurePollTask(this.owner), 15000L);
	}
}
