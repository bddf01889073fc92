/*
 * Runs once, just before the first draw of the map, to check whether the laid-out map is too
 * short. If it is, the listener hides the given view and sets the fragment's locate-centered flag;
 * a height equal to the minimum also counts as too short.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fennovo.routerecorder.fragments.RecordingMapFragment;

public final class MapHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RecordingMapFragment fragment;
    final View view;

    public MapHeightPreDrawListener(RecordingMapFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
                public boolean onPreDraw() {
                    // The listener is removed first so it runs only once, even though pre-draw
                    // fires on every frame.
                    RecordingMapFragment.getMapView(fragment).getViewTreeObserver().removeOnPreDrawListener(this);
                    if (RecordingMapFragment.getMapView(fragment).getHeight() <= fragment.getResources().getDimensionPixelSize(DimenResources.rr_minimum_map_height)) {
                        view.setVisibility(View.GONE);
                        RecordingMapFragment.markLocateCentered(fragment);
                    }

                    // Returning false cancels this drawing pass, so the next frame is drawn with
                    // the new visibility.
                    return false;
                }
            }
