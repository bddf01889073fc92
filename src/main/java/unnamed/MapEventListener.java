/*
 * Intercepts the map's scroll and zoom events: each one first tells the fragment's resource
 * manager, when there is one, that the map moved, and is then passed on to the fragment's own map
 * listener. The return value is that listener's result, or false when the fragment has no
 * listener, so the event counts as not handled.
 */
package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

public final class MapEventListener implements MapListener {
    final FennovoMapFragment fragment;

    public MapEventListener(FennovoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        if (FennovoMapFragment.getResourceManager(this.fragment) != null) {
            FennovoMapFragment.getResourceManager(this.fragment).onMapMoved();
        }
        return FennovoMapFragment.getMapListener(this.fragment) == null ? false : FennovoMapFragment.getMapListener(this.fragment).onScroll(event);
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        if (FennovoMapFragment.getResourceManager(this.fragment) != null) {
            FennovoMapFragment.getResourceManager(this.fragment).onMapMoved();
        }
        return FennovoMapFragment.getMapListener(this.fragment) == null ? false : FennovoMapFragment.getMapListener(this.fragment).onZoom(event);
    }
}
