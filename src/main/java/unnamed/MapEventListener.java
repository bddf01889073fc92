package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

public final class MapEventListener implements GestureListener {
    final FennovoMapFragment fragment;

    public MapEventListener(FennovoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(MapScrollEvent event) {
        // Scrolling and zooming both count as map movement; the resource manager may be absent.
        if (FennovoMapFragment.getResourceManager(this.fragment) != null) {
            FennovoMapFragment.getResourceManager(this.fragment).onMapMoved();
        }
        // Reports the event unhandled when no outside map listener is set.
        return FennovoMapFragment.getMapListener(this.fragment) == null ? false : FennovoMapFragment.getMapListener(this.fragment).onScroll(event);
    }

    @Override
    public boolean onZoom(MapLongPressEvent event) {
        if (FennovoMapFragment.getResourceManager(this.fragment) != null) {
            FennovoMapFragment.getResourceManager(this.fragment).onMapMoved();
        }
        return FennovoMapFragment.getMapListener(this.fragment) == null ? false : FennovoMapFragment.getMapListener(this.fragment).onZoom(event);
    }
}
