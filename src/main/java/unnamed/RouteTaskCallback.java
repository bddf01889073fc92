/*
 * Merges local route-query results into the source's list and refreshes the adapter; errors are
 * dropped.
 */
package unnamed;

final class RouteTaskCallback implements Callback<PoiResponse> {
	final RouteMapListener owner;

	RouteTaskCallback(RouteMapListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(PoiResponse result) {
		owner.owner.interestList.addInterests(result.pois);
		owner.owner.adapter.setItems(owner.owner.interestList.interests);
	}

	@Override
	public final void onError(Exception error) {
	}
}
