/*
 * Handles one lookup answer for a PoiLookupTask under the task's monitor. It counts the answer,
 * takes the first POI as the result if that POI has contents, and wakes waiters either at that
 * point or once every expected answer has arrived.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.fennovo.model.ResultPointOfInterest;

final class PoiLookupResponseListener implements Listener<PoiListResponse> {
	final PoiLookupTask owner;

	PoiLookupResponseListener(PoiLookupTask task) {
		owner = task;
	}

	/**
	 * Same rule for the network answer: an empty list or a POI without contents only counts toward
	 * expectedCount.
	 */
	@Override public final void onResponse(PoiListResponse response) {
		synchronized (owner) {
			owner.resultCount++;

			if (response.pois.size() > 0) {
				ResultPointOfInterest rpoi = response.pois.get(0);
				if (rpoi.getPointOfInterest().hasContents()) {
					// Only the first POI of each response is examined, and a later answer with
					// contents overwrites an earlier result.
					owner.result = rpoi.getPointOfInterest();
					owner.notifyAll();
				}
			}
			if (owner.resultCount >= owner.expectedCount) {
				owner.notifyAll();
			}
		}
	}
}
