/*
 * A map of points of interest for one sidebar menu item. In onCreate, each resource name of the
 * item becomes one ResourceQuery layer, with a category filter when the item lists one for that
 * resource. onCreateView builds the controls, an optional filter drawer and the base map, then
 * displays each layer. A filter pane is built only when there is exactly one layer, and its
 * changes come back through onFilterChanged, which reloads the resources. The scroll position and
 * zoom are written to default shared preferences in onPause and read back in onResume.
 */
package com.fennovo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.settings.MapSettings;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.MapControls;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.PoiCategoryFilter;
import unnamed.DrawableIds;
import unnamed.ErrorReporter;
import unnamed.FilterChangeListener;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MapZoomListener;
import unnamed.MenuResources;
import unnamed.NotificationHelper;
import unnamed.NotificationType;
import unnamed.PoiFilterDrawerListener;
import unnamed.PoiMapClickListener;
import unnamed.PoiMapGestureListener;
import unnamed.PoiMarkerListener;
import unnamed.ResourceQuery;
import unnamed.RouteFilterPane;
import unnamed.StringResourceIds;

public class MapWithPOIsFragment extends FennovoMapFragment implements FilterChangeListener {

    private static final String logTag = FennovoMapFragment.class.getSimpleName();
    private DrawerLayout drawerLayout;
    private RouteFilterPane filterController;
    /**
     * One query for each resource name of the menu item, in the same order. They are filled in
     * onCreate and displayed in onCreateView.
     */
    private ResourceQuery[] poiLayers;
    private SidebarMenuItem menuItem;
    private MapControls mapControls;
    private ActionBarActivity actionBarActivity;
    private FennovoApplication fennovoApplication;
    private FennovoSettings settings;
    private View filterContainer;
    /** The arguments, or the activity's intent extras when there are none; set in onCreate. */
    private Bundle args;

    /**
     * These static accessors let the listener classes built with this fragment reach its private
     * fields.
     */
    public static FennovoSettings getSettings(MapWithPOIsFragment fragment) {
        return fragment.settings;
    }

    public static FennovoApplication getFennovoApplication(MapWithPOIsFragment fragment) {
        return fragment.fennovoApplication;
    }

    public static SidebarMenuItem getMenuItem(MapWithPOIsFragment fragment) {
        return fragment.menuItem;
    }

    public static MapControls getMapControls(MapWithPOIsFragment fragment) {
        return fragment.mapControls;
    }

    /**
     * The host must be an ActionBarActivity and the application a FennovoApplication, or these
     * casts throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        actionBarActivity = (ActionBarActivity) activity;
        fennovoApplication = (FennovoApplication) activity.getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = FennovoSettings.getInstance(getActivity());
        // The inherited settingsProvider is pointed at the same settings instance.
        settingsProvider = settings;
        // fennovoApplication is set in onAttach, which always runs before onCreate.
        setRequestQueues(fennovoApplication.getRequestQueue(), fennovoApplication.getTaskExecutor());

        // Fragment arguments win over the activity's intent extras. When neither exists, an error
        // is logged and args stays null.
        args = null;
        if (getArguments() != null) {
            args = getArguments();
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            args = getActivity().getIntent().getExtras();
        } else {
            ErrorReporter.log(Log.ERROR, logTag, FennovoFragment.class.getSimpleName() + " has no Arguments!");
        }

        // The "MenuItem" parcelable drives everything that follows: its resource names give the
        // layers and its category map gives the filters.
        menuItem = args.getParcelable("MenuItem");

        String[] resourceNames = menuItem.getResources();
        poiLayers = new ResourceQuery[resourceNames.length];
        final int count = poiLayers.length;
        for (int i = 0; i < count; ++i) {
            // Each resource name is looked up in settings. The resource's usesRoutes flag and
            // marker name resolver are copied onto the query.
            POIResource resource = FennovoSettings.getInstance(getActivity()).getResource(resourceNames[i]);
            ResourceQuery query = new ResourceQuery(resourceNames[i], resource.usesRoutes());
            // Only resources listed in the item's category map get a PoiCategoryFilter. The other
            // layers are left unfiltered.
            if (menuItem.getCategory().containsKey(resourceNames[i])) {
                query.addFilter(new PoiCategoryFilter(menuItem.getCategory().get(resourceNames[i])));
            }
            query.markerKeyProvider = resource.getMarkerNameResolver();
            poiLayers[i] = query;
        }

        // Options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set once the activity exists and set again in every onResume.
        actionBarActivity.getSupportActionBar().setTitle(menuItem.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.tsi_fragment_map, container, false);

        mapControls = (MapControls) root.findViewById(IdResources.map_controls);
        
        drawerLayout = (DrawerLayout) root.findViewById(IdResources.drawer_layout);
        if (drawerLayout != null) {
            // The drawer shadow is set only below Lollipop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow_inverted, Gravity.RIGHT);
            }
            // A transparent scrim leaves the map undimmed while the drawer is open.
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            // The drawer is optional in the layout, so it and its listener are set up only when it
            // is found.
            drawerLayout.setDrawerListener(new PoiFilterDrawerListener(this));
        }

        filterContainer = root.findViewById(IdResources.filter_container);
        
        try {
            // A filter pane exists only for a single layer. With two or more layers,
            // filterController stays null and the options menu hides the filter item. If building
            // the pane throws, the drawer is locked closed over the filter container, or, without
            // a drawer, the container is hidden.
            if (poiLayers.length == 1) {
                filterController = new RouteFilterPane(getActivity(), settings, this, filterContainer, poiLayers[0], savedInstanceState);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, filterContainer);
            } else {
                filterContainer.setVisibility(View.GONE);
            }
        }

        FrameLayout mapRoot = (FrameLayout) root.findViewById(IdResources.map_root);

        mapControls.setOnLocateClickListener(new PoiMapClickListener(this));
        mapControls.setOnZoomListener(new MapZoomListener(this));

        // The base class builds the map view, and it goes in at index 0 of map_root. It is
        // therefore drawn beneath any views already in that container.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        setUserLocationDisplayed(true);
        mapRoot.addView(mapView, 0);

        // Every layer is displayed, not only the filtered one.
        for (ResourceQuery query : poiLayers) {
            displayResources(query);
        }

        // The listener is kept in the inherited markerListener field. It is registered only when a
        // resourceManager exists.
        markerListener = new PoiMarkerListener(this);
        if (resourceManager != null) {
            resourceManager.addMarkerListener(markerListener);
        }

        setMapListener(new PoiMapGestureListener(this));

        // If a bounding box is set, do not allow the user to scroll out of this area.
        if (settings.getBoundingBoxE6() != null)
            this.mapView.setScrollableAreaLimit(settings.getBoundingBoxE6());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Analytics is skipped when settings provide no tracker.
        AnalyticsTracker tracker = settings.getAnalyticsTracker();
        if (tracker != null) {
            // The English menu title is tracked when ReportScreen is true in args;
            // otherwise "Overview map" is tracked.
            AnalyticsEvents.trackException(tracker, args.getBoolean("ReportScreen") ? menuItem.getTitleEN() : "Overview map");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Scroll offsets are stored in pixels and the zoom as an int. commit writes them before
        // onPause returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putInt("OSM_X", mapView.getScrollX());
        editor.putInt("OSM_Y", mapView.getScrollY());
        editor.putInt("OSM_ZOOM", mapView.getZoomLevel());
        editor.commit();

        // The filter pane persists its own choices alongside the map position.
        if (filterController != null) {
            filterController.savePreferences();
        }

        // Cached tiles are dropped while the fragment is paused.
        if (mapView != null)
            mapView.getTileProvider().clearTileCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        MapSettings mapSettings = settings.getMapSettings();
        // Without a stored position, zoom 10 is set, and the default coordinates are used as
        // centre when mapView.centerOnUserLocation(true) returns false. A stored view falls back to the default zoom
        // truncated to int (12.7 gives 12).
        if (!prefs.contains("OSM_X")) {
            mapView.getController().setZoom(10);
            if (!(mapView.centerOnUserLocation(true))) {
                mapView.getController().animateTo(new GeoPoint(mapSettings.getDefaultLatitude(), mapSettings.getDefaultLongitude()));
            }
        } else {
            mapView.getController().setZoom(prefs.getInt("OSM_ZOOM", (int) mapSettings.getDefaultZoom()));
            if (prefs.contains("OSM_X")) {
                mapView.scrollTo(prefs.getInt("OSM_X", 0), prefs.getInt("OSM_Y", 0));
            } else {
                mapView.getController().animateTo(new GeoPoint(mapSettings.getDefaultLatitude(), mapSettings.getDefaultLongitude()));
            }
        }

        // The title is refreshed on every resume, as well as in onActivityCreated.
        actionBarActivity.getSupportActionBar().setTitle(menuItem.getTitle());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResources.tsi_fragment_map, menu);
        // The list item is hidden when the menu item has its own map view button.
        if (menuItem.hasMapViewButton()) {
            menu.findItem(IdResources.showlist).setVisible(false);
        }

        // The filter item is visible and enabled only when both a filter pane and a drawer exist.
        // The drawer check that follows overrides the first branch.
        if (filterController != null) {
            menu.findItem(IdResources.filter).setVisible(true);
            menu.findItem(IdResources.filter).setEnabled(true);
        } else {
            menu.findItem(IdResources.filter).setVisible(false);
            menu.findItem(IdResources.filter).setEnabled(false);
        }

        if (drawerLayout == null) {
            menu.findItem(IdResources.filter).setVisible(false);
            menu.findItem(IdResources.filter).setEnabled(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list screen opens only when there are points of interest. Otherwise a message
        // notification is shown. args is cloned so that changing fragment_class and ReportScreen
        // does not alter this fragment's own bundle.
        if (item.getItemId() == IdResources.showlist) {
            if (getPointsOfInterest().size() > 0) {
                Intent intent = new Intent(getActivity(), GenericActivity.class);
                Bundle extras = (Bundle) args.clone();
                extras.putString("fragment_class", POIListFragment.class.getCanonicalName());
                extras.putBoolean("ReportScreen", false);
                List localPoints = getPointsOfInterest();
                List shortenedList = new ArrayList(20);
                // Caps the list at 20 entries: 35 points pass the first 20, and 7 points pass all
                // 7.
                int maxLength = Math.min(localPoints.size(), 20);
                for (int i = 0; i < maxLength; i++) {
                    shortenedList.add(localPoints.get(i));
                }
                extras.putParcelableArrayList("pois", (ArrayList) shortenedList);
                intent.putExtras(extras);
                startActivity(intent);
                AnalyticsTracker tracker = settings.getAnalyticsTracker();
                if (tracker != null) {
                    AnalyticsEvents.trackPoiMapToggle(tracker, "List");
                }
            } else {
                NotificationHelper.show(NotificationType.Message, getActivity(), settings, getString(StringResourceIds.fragment_list_no_poi),
                        getString(StringResourceIds.fragment_list_no_poi_detail));
            }
        }

        if (item.getItemId() == IdResources.filter) {
            // Opens the filter drawer when it is closed and closes it when it is open. The menu
            // shows this item only when both filterController and drawerLayout exist.
            if (filterController != null) {
                if (!drawerLayout.isDrawerOpen(filterContainer)) {
                    drawerLayout.openDrawer(filterContainer);
                } else {
                    drawerLayout.closeDrawer(filterContainer);
                }
            }
        }
        // The base class still sees every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterController != null) {
            // The filter pane writes its state here. On recreation it gets the same bundle back
            // through its constructor in onCreateView.
            filterController.saveState(outState);
        }
    }

    /**
     * Centres the map on the user's position, or on the first fix when there is none yet.
     */
    public final void locateMe() {
        mapView.centerOnUserLocation(true);
    }

    @Override
    public void onFilterChanged() {
        updateResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
