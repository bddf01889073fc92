/*
 * Map fragment that hosts a FennovoMapView and draws a route and points of interest over it. A
 * route is taken from RouteCache when the cache holds it; otherwise loadRoute starts a network
 * RouteRequest and a local RouteLoadTask side by side, and the static notify methods, which take
 * the fragment as an argument, decide which result is drawn and when failure is reported. Points
 * of interest come from one lazily created PoiLoader that collects query filters. Callers must set
 * settingsProvider and the request queues before loading, and must call view-dependent methods
 * only after onCreateView; onDestroy cancels outstanding work.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.FennovoMapView;

import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.events.MapListener;

import unnamed.CalloutView;
import unnamed.CachedRouteCallback;
import unnamed.DefaultMapListener;
import unnamed.ElevationProfile;
import unnamed.MapEventListener;
import unnamed.MapHost;
import unnamed.MapTouchListener;
import unnamed.PointOfInterestMarkerListener;
import unnamed.PoiLoader;
import unnamed.ResourceQuery;
import unnamed.RouteCache;
import unnamed.RouteErrorListener;
import unnamed.RouteLoadListener;
import unnamed.RouteLoadTask;
import unnamed.RouteOverlay;
import unnamed.RouteRequest;
import unnamed.RouteResponseListener;
import unnamed.TaskExecutor;
import unnamed.Task;

public class FennovoMapFragment extends Fragment implements MapHost {

    public FennovoMapView mapView;
    private RouteRequest routeRequest;
    private RouteOverlay routeOverlay;
    private Task<ElevationProfile> routeTask;
    SettingsProvider settingsProvider;
    PoiLoader resourceManager;
    PointOfInterestMarkerListener markerListener;
    private RequestQueue requestQueue;
    private TaskExecutor localRequestQueue;
    private CalloutView startMarker;
    private CalloutView endMarker;
    private MapListener mapListener;
    private View.OnTouchListener touchListener;
    /**
     * Set by the first route delivered through notifyRouteLoaded so that any later result is
     * ignored. loadRoute clears it.
     */
    private boolean routeLoaded = false;
    /**
     * Counts failures reported through notifyRouteFailed since the last loadRoute.
     */
    private int failureCount = 0;
    private DefaultMapListener defaultMapListener = new DefaultMapListener(new MapEventListener(this));

    public static PoiLoader getResourceManager(FennovoMapFragment mapFragment) {
        return mapFragment.resourceManager;
    }

    /**
     * First caller wins: once routeLoaded is true, later results are dropped until loadRoute
     * resets the flag. The listener is told before the route is drawn.
     */
    public static void notifyRouteLoaded(FennovoMapFragment mapFragment, ElevationProfile route, RouteLoadListener routeLoadListener) {
        if (!mapFragment.routeLoaded) {
            if (routeLoadListener != null) {
                routeLoadListener.onRouteLoaded(route);
            }
            mapFragment.showRoute(route);
            mapFragment.routeLoaded = true;
        }
    }

    public static void notifyRouteFailed(FennovoMapFragment mapFragment, Exception exception, RouteLoadListener routeLoadListener) {
        // The listener hears of a failure only when the count reaches exactly 2, which is the
        // second failure since loadRoute reset it. A single failure, or any third or later one,
        // stays silent.
        mapFragment.failureCount++;
        if (mapFragment.failureCount == 2 && routeLoadListener != null) {
            routeLoadListener.onRouteLoadFailed(exception);
        }
    }

    public static View.OnTouchListener getTouchListener(FennovoMapFragment mapFragment) {
        return mapFragment.touchListener;
    }

    public static MapListener getMapListener(FennovoMapFragment mapFragment) {
        return mapFragment.mapListener;
    }

    public final void setRequestQueues(RequestQueue requestQueue, TaskExecutor localRequestQueue) {
        this.requestQueue = requestQueue;
        this.localRequestQueue = localRequestQueue;
    }

    public final FennovoMapView getMapView() {
        if (mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        } else {
            return mapView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code on each call and replaces any earlier mapView. It gets the
        // shared defaultMapListener and a touch listener bound to this fragment.
        mapView = new FennovoMapView(this.getActivity());
        mapView.setId(5);
        mapView.setMapListener(defaultMapListener);
        mapView.setOnTouchListener(new MapTouchListener(this));
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // User location tracking runs only between onStart and onStop.
        mapView.resumeUserLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.pauseUserLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any route and point-of-interest work still in flight. Nulling resourceManager
        // afterwards makes updateResources a no-op and makes getPointsOfInterest throw.
        if (routeRequest != null) {
            routeRequest.cancel();
        }
        if (routeTask != null) {
            routeTask.cancel();
        }
        if (resourceManager != null) {
            if (resourceManager.clusterQuery != null) {
                resourceManager.clusterQuery.cancel();
            }
            if (resourceManager.clusterTileRequest != null) {
                resourceManager.clusterTileRequest.cancel();
            }
            if (resourceManager.poiQuery != null) {
                resourceManager.poiQuery.cancel();
            }
            if (resourceManager.poiRequest != null) {
                resourceManager.poiRequest.cancel();
            }
            resourceManager = null;
        }
    }

    public final void setUserLocationDisplayed(boolean userLocationDisplayed) {
        if (this.mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        } else {
            this.mapView.setUserLocationDisplayed(userLocationDisplayed);
        }
    }

    public final boolean centerOnUserLocation() {
        return this.mapView.centerOnUserLocation();
    }

    public final void loadRoute(String source, String key) {
        loadRoute(source, key, null);
    }

    public final void loadRoute(String source, String key, RouteLoadListener routeLoadListener) {
        // Preconditions: settingsProvider and both queues (see setRequestQueues) must be set, or a
        // RuntimeException is thrown before any work starts.
        if (settingsProvider == null) {
            throw new RuntimeException("You need to provide a SettingsProvider");
        }

        if (localRequestQueue == null || requestQueue == null) {
            throw new RuntimeException("You need to Provide a Request and LocalRequestQueue");
        }

        // Any load from an earlier call is cancelled before the state for the new load is reset.
        if(routeRequest != null) {
            routeRequest.cancel();
        }

        if(routeTask != null) {
            routeTask.cancel();
        }

        routeLoaded = false;
        failureCount = 0;
        RouteCache cache = RouteCache.getInstance(getActivity().getApplicationContext());
        // Cache hit: the route is delivered and drawn at once and nothing is queued. On this path
        // routeLoaded stays false.
        if(cache.get(source, key) != null) {
            ElevationProfile elevationProfile = cache.get(source, key);
            if (routeLoadListener != null) {
                routeLoadListener.onRouteLoaded(elevationProfile);
            }
            showRoute(elevationProfile);
        } else {
            // Cache miss: a network request and a local task are started side by side. Each gets
            // callbacks bound to this fragment and to the caller's listener.
            routeRequest = new RouteRequest(settingsProvider, new RouteResponseListener(this, routeLoadListener), new RouteErrorListener(this, routeLoadListener), getActivity(), new ResourceQuery(source, true), key);
            requestQueue.add(routeRequest);

            routeTask = new RouteLoadTask(this, cache, source, key);
            localRequestQueue.execute(routeTask, new CachedRouteCallback(this, source, key, routeLoadListener));
        }
    }

    private void showRoute(ElevationProfile route) {
        // Results may arrive after the fragment was removed or before its view exists; such routes
        // are dropped instead of drawn.
        if(!isAdded() || mapView == null) return;

        // At most one route overlay is kept on the map: the previous one is removed before the new
        // one is added.
        if(routeOverlay != null) {
            mapView.getOverlayManager().remove(routeOverlay);
            routeOverlay = null;
        }

        // Color and line width come from settingsProvider, so it must be set before any route is
        // shown.
        routeOverlay = new RouteOverlay(settingsProvider.getRouteColor(), getActivity(), route);
        routeOverlay.setLineWidth(settingsProvider.getRouteThickness());
        mapView.getOverlayManager().add(routeOverlay);
        mapView.invalidate();
    }

    /**
     * Stops pending loads and removes the drawn route. It does not reset routeLoaded or
     * failureCount; the next loadRoute does that.
     */
    public final void clearRoute() {
        if(routeRequest != null) {
            routeRequest.cancel();
        }
        if(routeTask != null) {
            routeTask.cancel();
        }
        if(routeOverlay != null) {
            mapView.getOverlayManager().remove(routeOverlay);
            mapView.invalidate();
            routeOverlay = null;
        }
    }

    public final void displayResources(ResourceQuery query) {
        if (settingsProvider == null) {
            throw new RuntimeException("You need to provide a SettingsProvider");
        }

        if (this.mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        }

        if (localRequestQueue == null || requestQueue == null) {
            throw new RuntimeException("You need to Provide a Request and LocalRequestQueue");
        }

        // The PoiLoader is created once and reused. Start and end markers go to it only when both
        // are set. markerListener is registered only at creation, so assigning the field later
        // does not register the new value.
        if (resourceManager == null) {
            if (startMarker != null && endMarker != null) {
                resourceManager = new PoiLoader(this.getActivity(), settingsProvider, this.mapView, this.requestQueue, this.localRequestQueue, startMarker, endMarker);
            } else {
                resourceManager = new PoiLoader(this.getActivity(), settingsProvider, this.mapView, this.requestQueue, this.localRequestQueue);
            }
            resourceManager.addMarkerListener(markerListener);
        }
        // Filters build up across calls, an equal query is not added twice, and reset reloads
        // using the full set.
        if (!resourceManager.filters.contains(query)) {
            resourceManager.filters.add(query);
        }
        resourceManager.reset();
    }

    public final void updateResources() {
        if (resourceManager != null) {
            resourceManager.reset();
        }
    }

    /**
     * Only stores the listener. The view keeps defaultMapListener, and getMapListener hands the
     * stored listener to code that asks for it.
     */
    @Override
    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    public final List<ResultPointOfInterest> getPointsOfInterest() {
        // Returns the loader's visiblePois list itself. It throws until displayResources has
        // created the loader.
        if(resourceManager == null) {
            throw new RuntimeException("Can only be used when you display Resources");
        }
        return resourceManager.visiblePois;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * These MapHost methods pass straight through to mapView, so they need onCreateView to have
     * run.
     */
    @Override
    public IMapController getController() {
        return mapView.getController();
    }

    @Override
    public int getMaxZoomLevel() {
        return mapView.getMaxZoomLevel();
    }

    @Override
    public final boolean zoomIn() {
        return mapView.zoomIn();
    }

    @Override
    public final boolean zoomOut() {
        return mapView.zoomOut();
    }

    @Override
    public boolean canZoomIn() {
        return mapView.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return mapView.canZoomOut();
    }

    @Override
    public float getMapOrientation() {
        return mapView.getMapOrientation();
    }
}
