/*
 * Lists the points of interest or routes for one sidebar item. Because the fragment is retained,
 * the data source and resource queries survive rotation, while the adapter and views are rebuilt
 * on every onCreateView. Items with no POI URL use a NearbyPoiSource with one query per resource;
 * other items use a RouteListSource sorted by name. With exactly one query, a filter pane with a
 * sort selector is set up in a drawer or container. Location updates and filter changes are
 * forwarded to the adapter and the data source.
 */
package com.fennovo.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fennovo.activities.GenericActivity;
import com.fennovo.location.FusedLocationHelper;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.SidebarMenuItem;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.PoiCategoryFilter;
import unnamed.DrawableIds;
import unnamed.FilterChangeListener;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ListItemClickListener;
import unnamed.MenuResources;
import unnamed.NameComparator;
import unnamed.NearbyPoiSource;
import unnamed.PoiListAdapter;
import unnamed.PoiSortController;
import unnamed.PoiSource;
import unnamed.ResourceQuery;
import unnamed.RouteFilterPane;
import unnamed.RouteListSource;
import unnamed.ScrollLoadListener;
import unnamed.SortChangeListener;
import unnamed.RouteDistanceAscComparator;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;

public class ListWithPOIsFragment extends FennovoFragment
        implements FilterChangeListener, Observer {
    private SidebarMenuItem sidebarItem;
    private ListView listView;
    private FusedLocationHelper locationHelper;
    private PoiListAdapter adapter;
    private PoiSource dataSource;
    private View emptyView;
    private DrawerLayout drawerLayout;
    private View filterContainer;
    /**
     * One query per resource of the sidebar item, built only for the nearby source, so it stays
     * null for a route list.
     */
    private ResourceQuery[] resourceFilters;
    private RouteFilterPane filterPanel;

    public static SidebarMenuItem getMenuItem(ListWithPOIsFragment fragment) {
        return fragment.sidebarItem;
    }

    public static PoiListAdapter getAdapter(ListWithPOIsFragment fragment) {
        return fragment.adapter;
    }

    /**
     * setRetainInstance keeps dataSource and resourceFilters across configuration changes, which
     * is why onCreateView checks dataSource before building one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        sidebarItem = getArguments().getParcelable("MenuItem");
        locationHelper = FusedLocationHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                LayoutResources.tsi_fragment_nearby, container, false);
        // The drawer may be absent from this layout. When present, it gets a shadow only before
        // Lollipop and a transparent scrim.
        drawerLayout = (DrawerLayout) rootView.findViewById(IdResources.drawer_layout);
        if (drawerLayout != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow_inverted, Gravity.RIGHT);
            }
            drawerLayout.setScrimColor(Color.TRANSPARENT);
        }
        filterContainer = rootView.findViewById(IdResources.filter_container);
        listView = (ListView) rootView.findViewById(IdResources.list);
        // The progress view serves as the list's empty view, so it shows whenever the adapter has
        // no rows.
        emptyView = rootView.findViewById(IdResources.progress);
        listView.setEmptyView(emptyView);
        adapter = new PoiListAdapter(this.settings, getActivity(), sidebarItem.getName());
        listView.setAdapter(adapter);
        if (dataSource == null) {
            if (sidebarItem.getPoiURL() == null) {
                NearbyPoiSource nearbyPoiSource = new NearbyPoiSource(
                        getActivity().getApplicationContext(), settings, requestQueue, localRequestQueue);
                dataSource = nearbyPoiSource;
                String[] resources = sidebarItem.getResources();
                // For resources {"a", "b"}, two queries are built. A category filter is added only
                // to a query whose resource is a key in the item's category map. Each query is
                // registered in both the adapter and the source.
                resourceFilters = new ResourceQuery[resources.length];
                for (int i = 0, length = resourceFilters.length; i < length; i++) {
                    POIResource poiResource = settings.getResource(resources[i]);
                    ResourceQuery query = new ResourceQuery(resources[i], poiResource.usesRoutes());
                    if (sidebarItem.getCategory().containsKey(resources[i])) {
                        PoiCategoryFilter filter = new PoiCategoryFilter(sidebarItem.getCategory().get(resources[i]));
                        query.addFilter(filter);
                    }
                    resourceFilters[i] = query;
                    adapter.putCache(query);
                    if (dataSource != null) {
                        nearbyPoiSource.addResourceQuery(query);
                    }
                }
                adapter.setComparator(new RouteDistanceAscComparator(this));
            } else {
                dataSource = new RouteListSource(getActivity().getApplicationContext(),
                        settings, requestQueue, localRequestQueue, sidebarItem.getPoiURL(), sidebarItem.getPoiFile());
                adapter.setComparator(new NameComparator(this));
            }
        } else {
            // A retained source (after rotation) gives the new adapter its queries and sort again.
            if (resourceFilters != null) {
                for (ResourceQuery query : resourceFilters) {
                    adapter.putCache(query);
                }
            }
            adapter.setComparator(resourceFilters != null ? new RouteDistanceAscComparator(this) : new NameComparator(this));
        }
        // The source and the adapter reference each other, so the source can fill the adapter and
        // the adapter can ask it for more rows.
        dataSource.setAdapter(adapter);
        if (dataSource instanceof NearbyPoiSource) {
            ((NearbyPoiSource) dataSource).listView = listView;
        }
        adapter.setSource(dataSource);
        adapter.hideFooter();
        adapter.forwardLocation(locationHelper.getCurrentLocation());
        listView.setOnScrollListener(new ScrollLoadListener(adapter));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        try {
            // With a route list source, resourceFilters is null, so this check throws and the
            // catch locks or hides the filter. With several queries, no pane is built.
            if (resourceFilters.length == 1) {
                // Copies the POIs before the pane is created, so they can be restored below once
                // its filter setup has run.
                ArrayList allRoutes = new ArrayList<>(dataSource.getPois());
                filterPanel = new RouteFilterPane(getActivity(), settings, this, filterContainer, resourceFilters[0], savedInstanceState);
                filterPanel.sortListener = new PoiSortController(this);
                // Removing the sort stub and adding it again moves it to the end of the filter
                // container before it is inflated.
                filterPanel.filterContainer.removeView(filterPanel.sortViewStub);
                filterPanel.filterContainer.addView(filterPanel.sortViewStub);
                filterPanel.sortViewStub.inflate();
                filterPanel.sortGroup = (RadioGroup) filterPanel.filterContainer
                        .findViewById(IdResources.sortModeSelector);
                // The stored sort is matched case-insensitively. For example, "ActualRoute"
                // selects actual-route order. Any other value, including an empty one, falls back
                // to start/end order.
                String sort = PreferenceManager.getDefaultSharedPreferences(filterPanel.context)
                        .getString("FilterManager..sort", "");
                int sortIdToCheck;
                if (sort.equalsIgnoreCase("startEnd")) {
                    sortIdToCheck = IdResources.sort_start_end;
                } else if (sort.equalsIgnoreCase("actualRoute")) {
                    sortIdToCheck = IdResources.sort_actual_route;
                } else {
                    sortIdToCheck = IdResources.sort_start_end;
                }

                filterPanel.sortGroup.check(sortIdToCheck);
                // Applies the selected sort at once. The change listener is attached only
                // afterwards, so check() does not report this first selection through it.
                filterPanel.sortListener.onResult(RouteFilterPane.sortKeyForId(sortIdToCheck));
                filterPanel.sortGroup.setOnCheckedChangeListener(new SortChangeListener(filterPanel));

                // Puts back the POIs copied before the pane was set up. updatePois cancels the
                // load the pane's filter change started, so the location starts it again.
                dataSource.updatePois(allRoutes);
                adapter.forwardLocation(locationHelper.getCurrentLocation());
            }
        } catch (Exception ex) {
            // When the pane cannot be set up, the filter is locked shut in a drawer layout, or
            // hidden otherwise.
            ex.printStackTrace();
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, filterContainer);
            } else {
                filterContainer.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        locationHelper.setHighAccuracy(false);
        locationHelper.onStart(getActivity());
        locationHelper.addObserver(this);
        adapter.notifyDataSetChanged();
        if (getArguments().getBoolean("ReportScreen")) {
            AnalyticsTracker analyticsTracker = settings.getAnalyticsTracker();
            if (analyticsTracker != null) {
                AnalyticsEvents.trackException(analyticsTracker, sidebarItem.getTitleEN());
            }
        }
    }

    /**
     * Filter preferences are written on every pause, so the stored sort is current when a view is
     * next built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (filterPanel != null) {
            filterPanel.savePreferences();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.onStop(getActivity());
        locationHelper.deleteObserver(this);
    }

    /**
     * The pane's state goes into outState; onCreateView passes savedInstanceState back into the
     * new pane.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterPanel != null) {
            filterPanel.saveState(outState);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == locationHelper) {
            adapter.forwardLocation(locationHelper.getCurrentLocation());
        }
    }

    /**
     * The map item is made visible only if the sidebar item asks for it. The filter item is made
     * visible only when both a pane and a drawer exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResources.tsi_fragment_list, menu);
        MenuItem showMapItem = menu.findItem(IdResources.showmap);
        if (sidebarItem.hasMapViewButton()) {
            showMapItem.setEnabled(true);
            showMapItem.setVisible(true);
        }

        MenuItem filterItem = menu.findItem(IdResources.filter);
        if (filterPanel != null && drawerLayout != null) {
            filterItem.setEnabled(true);
            filterItem.setVisible(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        if (item.getItemId() == IdResources.showmap) {
            Intent intent = new Intent(getActivity(), GenericActivity.class);
            // Cloning keeps this fragment's own arguments unchanged. The copy asks the new
            // activity for the map fragment, with ReportScreen turned off.
            Bundle args = (Bundle) getArguments().clone();

            args.putString("fragment_class", MapWithPOIsFragment.class.getCanonicalName());
            args.putBoolean("ReportScreen", false);
            intent.putExtras(args);
            startActivity(intent);

            AnalyticsTracker analyticsTracker = settings.getAnalyticsTracker();
            if (analyticsTracker != null) {
                AnalyticsEvents.trackPoiMapToggle(analyticsTracker, "Map");
            }
            retVal = true;
        } else if (item.getItemId() == IdResources.filter) {
            // Toggles the drawer. The click counts as handled even when no pane exists.
            if (filterPanel != null) {
                if (!drawerLayout.isDrawerOpen(filterContainer)) {
                    drawerLayout.openDrawer(filterContainer);
                } else {
                    drawerLayout.closeDrawer(filterContainer);
                }
            }
            retVal = true;

        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public final void onFilterChanged() {
        // Every filter change makes the data source reload.
        dataSource.refresh();
    }
}
