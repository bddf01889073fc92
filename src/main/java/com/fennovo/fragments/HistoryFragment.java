/*
 * Shows history entries in a grid. onStart runs a PointOfInterestLoader on the application's task
 * executor, and HistoryLoadCallback receives the result. showGridView and showEmpty switch which
 * one of the progress, empty and grid views is visible, then invalidate the menu so the clear item
 * follows that state. While started, the fragment observes FusedLocationHelper and forwards each
 * location update to the adapter. Clearing deletes the history table and shows the empty view.
 */
package com.fennovo.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;

import com.fennovo.location.FusedLocationHelper;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.views.EmptyHeaderImageView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryLoadCallback;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MapDatabaseHelper;
import unnamed.MenuResources;
import unnamed.NotificationHelper;
import unnamed.PoiListAdapter;
import unnamed.PointOfInterestLoader;

public class HistoryFragment extends FennovoFragment implements Observer {
    public SidebarMenuItem sidebarItem;
    public List<ResultPointOfInterest> results;
    private GridView gridView;
    private View progressView;
    private View emptyView;
    private PoiListAdapter adapter;
    private FusedLocationHelper locationHelper;

    public static PoiListAdapter getAdapter(HistoryFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Exactly one of the three views is left visible. Invalidating the menu lets
     * onPrepareOptionsMenu hide or show the clear item.
     */
    public static void showGridView(HistoryFragment fragment) {
        fragment.progressView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.gridView.setVisibility(View.VISIBLE);
        fragment.getActivity().invalidateOptionsMenu();
    }

    public static void showEmpty(HistoryFragment fragment) {
        fragment.showEmptyView();
    }

    /**
     * The arguments or extras must hold a "MenuItem" parcelable, because its name is passed to the
     * adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        sidebarItem = getArgsOrExtras().getParcelable("MenuItem");
        adapter = new PoiListAdapter(this.settings, getActivity(), sidebarItem.getName());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        locationHelper = FusedLocationHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                LayoutResources.tsi_fragment_history, container, false);
        gridView = (GridView) rootView.findViewById(IdResources.list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));
        progressView = rootView.findViewById(IdResources.progress);
        emptyView = rootView.findViewById(IdResources.empty);
        return rootView;
    }

    /**
     * The load is started again on every start, and location updates are observed only until
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker analyticsTracker = settings.getAnalyticsTracker();
        if (analyticsTracker != null) {
            // When ReportScreen is set, the sidebar item's English title is passed to the tracker;
            // otherwise the name "History" is passed.
            String screenName = getArguments().getBoolean("ReportScreen")
                    ? sidebarItem.getTitleEN()
                    : "History";
            AnalyticsEvents.trackException(analyticsTracker, screenName);
        }

        locationHelper.setHighAccuracy(false);
        locationHelper.onStart(getActivity());
        locationHelper.addObserver(this);

        application.getTaskExecutor().execute(new PointOfInterestLoader(
                getActivity(), settings, settings.getPOISettings().getResources(),
                locationHelper.getCurrentLocation()), new HistoryLoadCallback(this));
    }

    /**
     * emptyView starts as a ViewStub. The first call inflates it, replaces the field with the
     * inflated view and sets the header name. Later calls only make it visible.
     */
    private void showEmptyView() {
        progressView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        if (emptyView instanceof ViewStub) {
            emptyView = ((ViewStub) emptyView).inflate();
            ((EmptyHeaderImageView) emptyView.findViewById(IdResources.emptyHeader))
                    .setName(sidebarItem.getName());
        }
        emptyView.setVisibility(View.VISIBLE);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.onStop(getActivity());
        locationHelper.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == locationHelper) {
            adapter.forwardLocation(locationHelper.getCurrentLocation());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.tsi_fragment_history, menu);
    }

    /**
     * The clear item is hidden and disabled whenever the empty view shows, since there is nothing
     * to delete.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem clearItem = menu.findItem(IdResources.clear);
        if (emptyView.getVisibility() == View.VISIBLE) {
            clearItem.setEnabled(false);
            clearItem.setVisible(false);
        } else {
            clearItem.setEnabled(true);
            clearItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        if (item.getItemId() == IdResources.clear) {
            delete();
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    /**
     * A null where-clause deletes every row of the history table, on the calling thread, before
     * the empty view is shown.
     */
    private void delete() {
        SQLiteDatabase db = MapDatabaseHelper.getInstance(getActivity()).getWritableDatabase();
        String TABLE_HISTORY = "TSHistory";
        db.delete(TABLE_HISTORY, null, null);
        showEmptyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NotificationHelper.dismiss();
    }

}
