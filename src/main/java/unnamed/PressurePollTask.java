/*
 * Performs one step of the PressurePoller loop by sending a new pressure request built from the
 * owner's current state. That request's response or error listener then schedules the next step.
 */
package unnamed;

import java.util.TimerTask;

final class PressurePollTask extends TimerTask {
	final PressurePoller owner;

	PressurePollTask(PressurePoller owner) {
		this.owner = owner;
	}

	/**
	 * This runs on the Timer thread. Each run builds a fresh request and replaces owner.request.
	 */
	@Override
	public final void run() {
		this.owner.request = new PressureRequest(this.owner.lastLocation, this.owner.settings, this.owner.pressureListener, this.owner.errorListener, this.owner.context);
		this.owner.queue.add(this.owner.request);
	}
}
