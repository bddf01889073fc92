/*
 * Holds the state shared by the pressure poll loop. PressurePollTask reads context, settings,
 * queue, lastLocation and the two listeners to build each request, and those listeners schedule
 * the next poll on timer. The constructor only creates the Timer, so no poll runs until a
 * PressurePollTask is scheduled on it.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.fennovo.settings.FennovoSettings;

import java.util.Timer;

/**
 * Polls run on one Timer thread. Every response or error schedules exactly one next poll.
 */
public final class PressurePoller {
	final Context context;
	final FennovoSettings settings;
	final RequestQueue queue;
	/**
	 * Replaced on every poll, so it always holds the most recently sent request.
	 */
	PressureRequest request;
	/**
	 * This is read when each poll fires, not when it was scheduled.
	 */
	Location lastLocation;
	/**
	 * This stays NaN until the first successful response arrives.
	 */
	float referencePressure = Float.NaN;
	Timer timer;
	/**
	 * Field initializers run before the constructor body, so the listeners get this before timer
	 * is set; they only touch timer later, when called.
	 */
	Response.Listener<Double> pressureListener = new PressureResponseListener(this);
	Response.ErrorListener errorListener = new PressureErrorListener(this);

	public PressurePoller(Context context, FennovoSettings settings, RequestQueue queue) {
		this.context = context;
		this.settings = settings;
		this.queue = queue;
		// A Timer created this way runs its tasks on a single background thread of its own.
		this.timer = new Timer();
	}
}
