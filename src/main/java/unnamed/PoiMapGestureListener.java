package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;

public final class PoiMapGestureListener implements GestureListener {

	final MapWithPOIsFragment fragment;

	public PoiMapGestureListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongPress(MapLongPressEvent event) {
		return false;
	}

	@Override
	public final boolean onScroll(MapScrollEvent event) {
		// Each scroll refreshes the map controls with the current and maximum zoom; long presses
		// are not handled.
		MapWithPOIsFragment.getMapControls(fragment).update(fragment.mapView.getZoomLevel(), fragment.mapView.getMaxZoomLevel());
		return false;
	}

}
