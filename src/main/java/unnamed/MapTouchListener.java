/*
 * Closes open callouts whenever the map is touched, then passes the event to the fragment's own
 * touch listener, returning false when there is none so the map keeps handling the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fennovo.fragments.FennovoMapFragment;

import org.osmdroid.views.overlay.Overlay;

public final class MapTouchListener implements View.OnTouchListener {
    final FennovoMapFragment fragment;

    public MapTouchListener(FennovoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (FennovoMapFragment.getResourceManager(this.fragment) != null) {
            // The resource manager's POI callout closes only on move events, while the loop below
            // closes every MarkerCalloutOverlay callout on any touch, including a plain tap.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                FennovoMapFragment.getResourceManager(this.fragment).poiOverlay.hideCallout();
            }
        }
        for (Overlay overlay : this.fragment.mapView.getOverlays()) {
            if (overlay instanceof MarkerCalloutOverlay) {
                ((MarkerCalloutOverlay) overlay).hideCallout();
            }
        }
        return FennovoMapFragment.getTouchListener(this.fragment) == null ? false : FennovoMapFragment.getTouchListener(this.fragment).onTouch(v, event);
    }
}
