/*
 * Shows the running route on a map together with current speed, duration, maximum speed and
 * elevation gain. onCreateView binds the views and builds the map chain: a RecordingOverlay for
 * the own position, a MapFollowController tied to the controls and that overlay, and a
 * RouteOverlayUpdater that draws recorded points. The static accessors let the toggle and pre-draw
 * helper listeners read and change this state. Between onStart and onStop the overlay runs, and
 * sticky RecordingState events feed the route, the text fields and the duration timer.
 */
package com.fennovo.routerecorder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.views.TimerView;
import com.fennovo.views.FennovoMapView;
import com.fennovo.views.MapControls;

import de.greenrobot.event.EventBus;
import unnamed.LayoutRes;
import unnamed.DistanceFormatter;
import unnamed.DrawableResources;
import unnamed.IdConstants;
import unnamed.MapExpandToggleListener;
import unnamed.MapFollowController;
import unnamed.MapHeightPreDrawListener;
import unnamed.RecordingOverlay;
import unnamed.RecordingState;
import unnamed.RouteOverlayUpdater;

/**
 * The map tab of the live recording: the recorded line and the own position, with the speed above
 * and duration, maximum speed and elevation gain below. The map starts folded (static); the toggle
 * expands it.
 */
public class RecordingMapFragment extends FennovoFragment {
    private ViewGroup mapContainer;
    private FennovoMapView mapView;
    private MapControls mapControls;
    private ImageButton toggleMap;
    private View upperStats;
    private View lowerStats;
    private TextView speedView;
    private TimerView durationView;
    private TextView maxSpeedView;
    private TextView elevationView;

    private RecordingOverlay locationOverlay;
    private MapFollowController mapController;
    private RouteOverlayUpdater routeOverlay;
    private boolean locateCentered;

    public static FennovoMapView getMapView(RecordingMapFragment fragment) {
        return fragment.mapView;
    }

    public static MapControls getMapControls(RecordingMapFragment fragment) {
        return fragment.mapControls;
    }

    public static MapFollowController getMapController(RecordingMapFragment fragment) {
        return fragment.mapController;
    }

    /**
     * True only while the locate button is visible; onCreateView hides it for the folded map.
     */
    public static boolean isLocateVisible(RecordingMapFragment fragment) {
        return fragment.mapControls.getLocateButton().getVisibility() == View.VISIBLE;
    }

    /**
     * Starts false; nothing in this class ever sets it back to false after markLocateCentered.
     */
    public static boolean isLocateCentered(RecordingMapFragment fragment) {
        return fragment.locateCentered;
    }

    public static void markLocateCentered(RecordingMapFragment fragment) {
        fragment.locateCentered = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_recording, container, false);
        mapContainer = (ViewGroup) root.findViewById(IdConstants.map_container);
        mapView = (FennovoMapView) root.findViewById(IdConstants.MapView);
        mapControls = (MapControls) root.findViewById(IdConstants.map_controls);
        toggleMap = (ImageButton) root.findViewById(IdConstants.toggleMap);
        upperStats = root.findViewById(IdConstants.rr_upper_stats);
        lowerStats = root.findViewById(IdConstants.rr_lower_stats);
        speedView = (TextView) root.findViewById(IdConstants.speed);
        durationView = (TimerView) root.findViewById(IdConstants.duration);
        maxSpeedView = (TextView) root.findViewById(IdConstants.maximumspeed);
        elevationView = (TextView) root.findViewById(IdConstants.elevation);

        // Location and following are enabled before the overlay is added, so it tracks the
        // position from its first draw.
        locationOverlay = new RecordingOverlay(getActivity(), mapView);
        locationOverlay.enableLocation();
        locationOverlay.enableFollowing();
        mapView.getOverlayManager().add(locationOverlay);
        // Built after the overlay because the controller takes it as an argument.
        mapController = new MapFollowController(mapControls, mapView, locationOverlay, settings);
        routeOverlay = new RouteOverlayUpdater(mapView, actionBarActivity, settings);

        // Folded: no locate button, no gestures, the map follows the position.
        mapControls.getLocateButton().setVisibility(View.GONE);
        mapView.setDisableGestures(true);
        mapController.setInteractive(false);
        toggleMap.setImageResource(DrawableResources.ic_unfold);
        toggleMap.setOnClickListener(new MapExpandToggleListener(this, mapContainer, upperStats, lowerStats, toggleMap));
        // Size work is left to the pre-draw pass, when the map and the lower stats have been
        // measured.
        mapView.getViewTreeObserver().addOnPreDrawListener(new MapHeightPreDrawListener(this, lowerStats));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The overlay is started before the sticky registration, which may deliver the last state
        // at once.
        locationOverlay.start(getActivity());
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(RecordingState state) {
        // A null point list leaves the drawn route unchanged.
        if (state.points != null) {
            routeOverlay.addPoints(state.points);
        }
        if (state.statistics != null) {
            // Current speed comes from statsTracker, the other values from statistics; only
            // statistics is null-checked, so the handler relies on statsTracker being set whenever
            // statistics is.
            speedView.setText(DistanceFormatter.formatSpeedKmh(state.statsTracker.getFilteredSpeed()));
            durationView.setDuration(state.statistics.getTotalTime());
            maxSpeedView.setText(DistanceFormatter.formatSpeedKmh(state.statistics.getMaxSpeed()) + " km/h");
            elevationView.setText(DistanceFormatter.formatDistance(state.statistics.getElevationGain(), settings.getCurrentUnit(), true));
        }
        // Runs on every state, even one without statistics, so the timer always follows the paused
        // flag.
        if (state.paused) {
            durationView.stop();
        } else {
            durationView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        locationOverlay.stop(getActivity());
        // The timer is stopped as well, so it does not keep ticking while the fragment is not
        // started.
        durationView.stop();
    }
}
