/*
 * Receives the local query's answer for a PoiLookupTask. Success and error both count toward the
 * task's expected total under the task's monitor, and a first POI with contents becomes the result
 * and wakes the waiting thread.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

final class PoiTaskCallback implements Callback {
	final PoiLookupTask owner;

	PoiTaskCallback(PoiLookupTask task) {
		owner = task;
	}

	@Override public final void onSuccess(Object result) {
		// The cast requires the executor to deliver a PoiResponse.
		PoiResponse queryResult = (PoiResponse) result;
		synchronized (owner) {
			owner.resultCount++;

			if (queryResult.pois.size() > 0) {
				ResultPointOfInterest rpoi = queryResult.pois.get(0);
				// Only the first entry is checked; one without contents counts as an answer but
				// leaves the result null.
				if (rpoi.getPointOfInterest().hasContents()) {
					owner.result = rpoi.getPointOfInterest();
					owner.notifyAll();
				}
			}
			if (owner.resultCount >= owner.expectedCount) {
				owner.notifyAll();
			}
		}
	}

	@Override
	public final void onError(Exception exception) {
		synchronized (owner) {
			owner.resultCount++;
			// A later error replaces an earlier one, and the task throws it only when no result
			// was set.
			owner.error = exception;

			if (owner.resultCount >= owner.expectedCount) {
				owner.notifyAll();
			}
		}
	}

}
