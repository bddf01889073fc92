/*
 * Toggles the recording map between an expanded, interactive mode and a folded mode that shows the
 * header and footer around a map that does not take gestures. The fragment's isLocateVisible
 * answer picks the direction. The footer comes back only while the fragment's locate-centered flag
 * is clear; MapHeightPreDrawListener sets that flag when the map is too short.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fennovo.routerecorder.fragments.RecordingMapFragment;

public final class MapExpandToggleListener implements View.OnClickListener {
    final RecordingMapFragment fragment;
    final ViewGroup container;
    final View headerView;
    final View footerView;
    final ImageButton toggleButton;

    public MapExpandToggleListener(RecordingMapFragment fragment, ViewGroup container, View headerView, View footerView, ImageButton toggleButton) {
        this.fragment = fragment;
        this.container = container;
        this.headerView = headerView;
        this.footerView = footerView;
        this.toggleButton = toggleButton;
    }

    @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // This call must run before the visibility changes below, because it
                        // records the container's current layout and animates to the new one on
                        // the next frame. Devices older than KitKat switch without animation.
                        TransitionManager.beginDelayedTransition(container);
                    }

                    if (!RecordingMapFragment.isLocateVisible(fragment)) {
                        // Hide other stuff
                        RecordingMapFragment.getMapControls(fragment).getLocateButton().setVisibility(View.VISIBLE);
                        headerView.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        toggleButton.setImageResource(DrawableResources.ic_fold);
                        // Expanded mode hands gestures to the map, so the user can pan and zoom
                        // it.
                        RecordingMapFragment.getMapView(fragment).setDisableGestures(false);
                        RecordingMapFragment.getMapController(fragment).setInteractive(true);
                    } else {
                        // Show other stuff again
                        RecordingMapFragment.getMapControls(fragment).getLocateButton().setVisibility(View.GONE);
                        headerView.setVisibility(View.VISIBLE);
                        // Once the locate-centered flag is set, the footer stays gone in folded
                        // mode as well.
                        if (!RecordingMapFragment.isLocateCentered(fragment)) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        toggleButton.setImageResource(DrawableResources.ic_unfold);
                        RecordingMapFragment.getMapView(fragment).setDisableGestures(true);
                        RecordingMapFragment.getMapController(fragment).setInteractive(false);
                        // Folding disables gestures first, then recenters and refreshes, so the
                        // map does not stay where the user panned it.
                        RecordingMapFragment.getMapController(fragment).recenter();
                        RecordingMapFragment.getMapController(fragment).refresh();
                    }
                }
            }
