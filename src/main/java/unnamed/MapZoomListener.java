/*
 * Forwards zoom-in and zoom-out requests, one step per call, to the controller of the POI map
 * fragment's map view.
 */
package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;

public final class MapZoomListener implements ZoomListener {

	final MapWithPOIsFragment fragment;

	public MapZoomListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onZoomIn() {
		fragment.mapView.getController().zoomIn();
	}

	@Override
	public final void onZoomOut() {
		fragment.mapView.getController().zoomOut();
	}
}
