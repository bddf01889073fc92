/*
 * Merges a remote page of route POIs into the source's list and hands the whole list to the
 * adapter.
 */
package unnamed;

import com.android.volley.Response;

final class RouteListResponseListener implements Response.Listener<PoiListResponse> {
	final RouteListSource owner;

	RouteListResponseListener(RouteListSource owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(PoiListResponse response) {
		owner.interestList.addInterests(response.pois);
		owner.adapter.setItems(owner.interestList.interests);
	}
}
