/*
 * Routes a POI load result to the detail fragment: a non-null object is displayed, and a null
 * success or a failure both show the fragment's error.
 */
package unnamed;

import com.fennovo.fragments.DetailFragment;
import com.fennovo.model.PointOfInterest;

/**
 * Shows a loaded POI on the {@link DetailFragment}
 * 
 *
 */
public final class DetailLoadCallback implements Callback {
	final DetailFragment fragment;
	
	public DetailLoadCallback(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object poi) {
		PointOfInterest pointOfInterest = (PointOfInterest) poi;
		if (pointOfInterest != null){
			DetailFragment.displayPoi(fragment, pointOfInterest);
			return;
		}
		// A success with no object is treated as an error, with null because no exception exists.
		DetailFragment.showError(fragment, null);
	}

	@Override
	public final void onError(Exception error) {
		DetailFragment.showError(fragment, error);
	}
}
