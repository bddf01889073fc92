package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class PoiErrorListener2 implements ErrorListener {
	final PoiLookupTask owner;

	PoiErrorListener2(PoiLookupTask task) {
		owner = task;
	}

	/**
	 * A failure counts as an answer too, and the latest error is kept.
	 */
	@Override public final void onErrorResponse(VolleyError exception) {
		synchronized (owner) {
			owner.resultCount++;
			owner.error = exception;

			if (owner.resultCount >= owner.expectedCount) {
				owner.notifyAll();
			}
		}
	}
}
