/*
 * Handles a bounds-query result for the nearby source by merging its POIs. While an attached list
 * still has room below its last row, it widens the search box by 0.5 around the location and runs
 * the query again with a fresh callback of this kind. The chain ends when the list fills, when an
 * error arrives, or once the radius would pass 10.0.
 */
package unnamed;

final class NearbyLoadCallback implements Callback<PoiResponse> {
	final NearbyPoiSource owner;

	NearbyLoadCallback(NearbyPoiSource owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(PoiResponse result) {
		owner.boundsTask = null;
		owner.addPois(result.pois);

		if (owner.listView != null) {
			// Determine if/when to load next page
			int lastIndex = owner.listView.getLastVisiblePosition();

			boolean shouldLoad = false;
			if (lastIndex < 0) {
				shouldLoad = true;
			} else {
				shouldLoad = lastIndex == owner.listView.getCount() - 1
						&& owner.listView.getChildAt(lastIndex - owner.listView.getFirstVisiblePosition()) != null
						&& owner.listView.getChildAt(lastIndex - owner.listView.getFirstVisiblePosition()).getBottom() <= owner.listView
								.getHeight();
			}
			if (shouldLoad) {
				// From the initial 0.5 the chain queries radii 1.0, 1.5 … 10.0, and the step to
				// 10.5 returns without querying. The raised radius stays until cancelPending
				// resets it.
				owner.radius += 0.5;
				// Did we already reach the maximum?
				if (owner.radius > 10.0)
					return;

				// If the list isn't full yet, query a larger area
				if (owner.boundsTask != null) {
					owner.boundsTask.cancel();
				}

				owner.boundsTask = PointOfInterestQuery
						.forBounds(owner.settings, owner.resourceQueries,
								owner.location.getLatitude() + owner.radius,
								owner.location.getLongitude() + owner.radius,
								owner.location.getLatitude() - owner.radius,
								owner.location.getLongitude() - owner.radius,
								owner.location);
				owner.executor.execute(owner.boundsTask,
						new NearbyLoadCallback(owner));
			}
		}
	}

	@Override
	public final void onError(Exception error) {
		owner.boundsTask = null;
	}
}
