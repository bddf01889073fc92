/*
 * Shows one stored track on a map. onCreate loads the track and its recorded points from
 * TrackDatabase, using the ID in the arguments. onCreateView then draws those points through a
 * route overlay, adds start and end markers, and adds a live location overlay. On first creation
 * the map is fitted to the points' bounds; after recreation the follow controller instead restores
 * the state that onSaveInstanceState wrote. onStart and onStop start and stop the location overlay
 * as a pair.
 */
package com.fennovo.routerecorder.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.views.MapControls;
import com.fennovo.views.FennovoMapView;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import unnamed.ElevationMarkers;
import unnamed.IdConstants;
import unnamed.LayoutRes;
import unnamed.MapFollowController;
import unnamed.RecordingOverlay;
import unnamed.RouteOverlayUpdater;
import unnamed.TrackDatabase;
import unnamed.ZoomToBoundsPreDrawListener;

public class ViewRouteMapFragment extends FennovoFragment {
    private FennovoMapView mapView;
    private MapControls mapControls;

    private List<RecordedPoint> points;
    private RouteOverlayUpdater routeOverlay;
    private RecordingOverlay locationOverlay;

    private MapFollowController mapController;

    private Track track;

    /**
     * Static accessor for the map view; it returns null until onCreateView has run.
     */
    public static FennovoMapView getMapView(ViewRouteMapFragment fragment) {
        return fragment.mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArgsOrExtras();
        // A missing ID argument reads as 0 from getLong, and that 0 is then looked up like any
        // other ID.
        long trackId = args.getLong(ViewRouteFragment.TRACK_ID_ARG);
        track = TrackDatabase.getInstance(getActivity()).getTrack(trackId);
        // The points are loaded here, before onCreateView, because the view code reads this list
        // to build the route, the bounds and the markers.
        points = TrackDatabase.getInstance(getActivity()).getTrackPoints(trackId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.rr_viewroute_map, container, false);

        mapView = (FennovoMapView) v.findViewById(IdConstants.MapView);
        mapControls = (MapControls) v.findViewById(IdConstants.map_controls);

        locationOverlay = new RecordingOverlay(getActivity(), mapView);
        locationOverlay.enableLocation();
        locationOverlay.enableFollowing();
        mapView.getOverlayManager().add(locationOverlay);

        // The controller shares the map, its controls and the location overlay; its state is what
        // onSaveInstanceState saves and the branch below restores.
        mapController = new MapFollowController(mapControls, mapView, locationOverlay, settings);

        routeOverlay = new RouteOverlayUpdater(mapView, actionBarActivity, settings);

        routeOverlay.addPoints(points);

        // With saved state the earlier map state is restored instead of refitting, so the fit to
        // bounds only happens on a fresh creation.
        if (savedInstanceState != null) {
            mapController.restoreState(savedInstanceState);
        } else {
            // Latitudes of 100 and 200 are not real positions and are left out of the bounds
            ArrayList<GeoPoint> geoPoints = new ArrayList<>();
            for (RecordedPoint point : points) {
                if (point.getLocation().getLatitude() == 100 || point.getLocation().getLatitude() == 200) {
                    continue;
                }
                geoPoints.add(new GeoPoint(point.getLocation()));
            }
            BoundingBoxE6 bounds = BoundingBoxE6.fromGeoPoints(geoPoints);
            // The zoom is deferred to a pre-draw listener, which Android calls just before the
            // view draws, because during onCreateView the map has not been laid out yet.
            mapView.getViewTreeObserver().addOnPreDrawListener(new ZoomToBoundsPreDrawListener(this, bounds));
        }

        // The start and end markers need at least one point; a track without points gets none.
        if (!points.isEmpty()) {
            // Markers go at the first and last points in list order, which is the order
            // getTrackPoints returned.
            ElevationMarkers.addElevationMarkers(mapView, getActivity(), settings, new GeoPoint(points.get(0).getLocation()),
                    new GeoPoint(points.get(points.size() - 1).getLocation()));
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        locationOverlay.start(getActivity());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Zoom buttons are shown unless the preference turns them off; an unset preference counts
        // as true.
        mapControls.setZoomVisible(prefs.getBoolean("pref_zoombtn", true));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the start call in onStart, so the overlay only runs while the fragment is
        // started.
        locationOverlay.stop(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapController.saveState(outState);
    }
}
