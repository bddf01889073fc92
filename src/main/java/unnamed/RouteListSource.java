/*
 * Fixed list of route POIs. The constructor starts a RouteListLoader, whose route map triggers
 * remote and local lookups for each resource via RouteMapListener. Every result is merged into one
 * InterestList and pushed to the adapter, which the callbacks use unchecked, so setAdapter must
 * come before results arrive. Location changes are ignored, there is a single page, and refresh
 * throws.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;

import java.util.List;

public final class RouteListSource extends PoiSource {
	final Context context;
	final InterestList interestList = new InterestList();
	final FennovoSettings settings;
	final RequestQueue requestQueue;
	final TaskExecutor executor;
	Response.Listener<PoiListResponse> responseListener = new RouteListResponseListener(this);
	Response.ErrorListener errorListener = new RouteListErrorListener(this);
	private final String url;
	private final String fileName;

	public RouteListSource(Context context, FennovoSettings settings,  RequestQueue requestQueue,
			TaskExecutor executor, String url, String fileName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.settings =settings;    
		this.requestQueue = requestQueue;		
		this.executor = executor;
		new RouteListLoader(
				this.context,
				this.settings,
				this.requestQueue,
				this.executor,
				new RouteMapListener(this),
				this.url,
				this.fileName
				);		
	}	

	@Override
	public final void updateLocation(Location location) {

	}

	@Override
	public final boolean loadMore() {
		// only one 'page'
		return false;
	}

	@Override
	public final boolean isLoading() {
		return false;
	}

	@Override
	public final void refresh() {
		throw new IllegalArgumentException("This method is not implemented");
	}

	@Override
	public final List<ResultPointOfInterest> getPois() {
		// Returns the shared list itself, not a copy.
		return interestList.interests;
	}

	@Override
	public final void updatePois(List<ResultPointOfInterest> pois) {
		// Merges without notifying the adapter.
		interestList.addInterests(pois);
	}
}
