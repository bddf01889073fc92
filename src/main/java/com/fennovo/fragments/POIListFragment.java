/*
 * Shows the points of interest passed in the arguments or activity extras under "pois", next to
 * the sidebar item under "MenuItem". onCreate copies the parcelables into pois only once, because
 * setRetainInstance keeps the instance alive across activity re-creation. onCreateView then builds
 * a new ListView backed by PoiListAdapter, with a centered progress bar as its empty view. Between
 * onStart and onStop the fragment observes FusedLocationHelper at low accuracy and passes each
 * location update to the adapter. onStart also reports the screen when an analytics tracker is
 * configured.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fennovo.location.FusedLocationHelper;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.DimenRes;
import unnamed.ErrorMessages;
import unnamed.PoiListAdapter;
import unnamed.PoiListItemClickListener;
import unnamed.ScrollLoadListener;

/**
 * Fragment which shows a list with the name and a description of all POIs.
 */
public class POIListFragment extends FennovoFragment implements Observer {

    /**
     * The POIs to show.
     */
    ArrayList<ResultPointOfInterest> pois;

    /**
     * Read from "MenuItem" in onCreate; onCreateView passes its name to the adapter, and onStart
     * uses its English title.
     */
    public SidebarMenuItem sidebarItem;

    public FennovoSettings fennovoSettings;

    /**
     * The ListAdapter used to show the data.
     */
    private PoiListAdapter adapter;

    /**
     * The List View showing the POIs.
     */
    private ListView listView;

    private FusedLocationHelper locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fennovoSettings = FennovoSettings.getInstance(getActivity());
        // A missing "MenuItem" is only reported, and creation goes on. The report lists the
        // activity intent and every argument key with its value and class name, for example "pois
        // [..] (java.util.ArrayList)".
        if (!getArgsOrExtras().containsKey("MenuItem")) {
            String msg = POIListFragment.class.getSimpleName() + " started without sidebaritem: " + getActivity
                    ().getIntent().toString() + " ";
            if (getArgsOrExtras() != null) {
                for (String key : getArgsOrExtras().keySet()) {
                    Object value = getArgsOrExtras().get(key);
                    msg += String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()) + " ";
                }
            }
            ErrorMessages.reportError(new Exception(msg));
        }
        // pois is null only on the first onCreate of this instance; after an activity re-creation
        // the retained list and sidebar item are kept and the arguments are not read again.
        if (pois == null) {
            sidebarItem = getArgsOrExtras().getParcelable("MenuItem");
            ArrayList<Parcelable> array = getArgsOrExtras().getParcelableArrayList("pois");
            pois = new ArrayList<ResultPointOfInterest>();
            // Every parcelable is cast to ResultPointOfInterest, so an element of any other type
            // throws a ClassCastException here.
            for (Parcelable parcel : array)
                pois.add((ResultPointOfInterest) parcel);
        }
        super.onCreate(savedInstanceState);
        // The instance, and with it pois and sidebarItem, survives activity re-creation; only the
        // view is rebuilt.
        setRetainInstance(true);
        locationHelper = FusedLocationHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());

        // Setup the view
        listView = new ListView(getActivity());
        // With clipToPadding off, rows are drawn inside the top padding while scrolling instead of
        // being cut off at the top margin.
        listView.setPadding(0, getResources().getDimensionPixelSize(DimenRes.topMargin), 0, 0);
        listView.setClipToPadding(false);
        adapter = new PoiListAdapter(fennovoSettings, getActivity(), sidebarItem.getName());
        adapter.setItems(pois);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollLoadListener(adapter));
        // A view id is required for the framework to save and restore the list's view state, such
        // as the scroll position.
        listView.setId(5);
        listView.setOnItemClickListener(new PoiListItemClickListener(this));
        root.addView(listView);

        ProgressBar progressBar = new ProgressBar(getActivity());
        root.addView(progressBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER;
        // The list is hidden and the progress bar shown while the adapter has no items; once items
        // exist, the bar is hidden.
        listView.setEmptyView(progressBar);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker tracker = fennovoSettings.getAnalyticsTracker();
        if (tracker != null) {
            // Report the screen to analytics
            String title = getArgsOrExtras().getBoolean("ReportScreen") //
                    ? sidebarItem.getTitleEN() : "Overview list";
            AnalyticsEvents.trackException(tracker, title);
        }

        // Accuracy is set before the helper starts, and the observer is added afterwards; onStop
        // reverses this by stopping the helper and removing the observer.
        locationHelper.setHighAccuracy(false);
        locationHelper.onStart(getActivity());
        locationHelper.addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.onStop(getActivity());
        locationHelper.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only notifications from this helper are forwarded. The data argument is ignored, and the
        // location is read from the helper.
        if (observable == locationHelper) {
            adapter.forwardLocation(locationHelper.getCurrentLocation());
        }
    }
}
