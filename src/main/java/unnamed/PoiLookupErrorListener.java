/*
 * Counts a failed lookup as one of the answers its PoiLookupTask expects and records the error.
 * Once every expected answer is in, it wakes all threads waiting on the task's monitor.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class PoiLookupErrorListener implements ErrorListener {
	final PoiLookupTask owner;

	PoiLookupErrorListener(PoiLookupTask task) {
		owner = task;
	}

	/**
	 * A failure counts as an answer too, and the latest error is kept.
	 */
	@Override public final void onErrorResponse(VolleyError exception) {
		// The task object itself is the monitor, and notifyAll is only legal while it is held.
		synchronized (owner) {
			owner.resultCount++;
			owner.error = exception;

			if (owner.resultCount >= owner.expectedCount) {
				owner.notifyAll();
			}
		}
	}
}
