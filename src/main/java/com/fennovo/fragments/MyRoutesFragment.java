/*
 * Shows the signed-in user's routes and favorites in a tabbed pager, in one of three exclusive
 * states: loading, login prompt or content. Data comes from a "self" UserRequest. Its load
 * listener hands the user to handleUserLoaded, which stores the lists and refreshes the adapter.
 * The instance is retained, so the lists survive recreation, and onCreateView shows them without a
 * new request when both exist. The requestPending and needsRefresh flags are changed through
 * static methods and decide what onResume does. Action bar elevation is set to zero while the
 * content is shown and restored in onDestroyView.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.astuetz.PagerSlidingTabStrip;
import com.fennovo.outdoorish.model.Route;
import com.fennovo.outdoorish.model.User;
import com.fennovo.views.EmptyHeaderImageView;

import java.util.List;

import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MyRoutesLoginClickListener;
import unnamed.MyRoutesErrorListener;
import unnamed.MyRoutesLoadListener;
import unnamed.MyRoutesPreDrawListener;
import unnamed.RoutesPagerAdapter;
import unnamed.UserRequest;

public class MyRoutesFragment extends FennovoFragment {

    /**
     * Both lists stay null until the first load. onCreateView fetches unless both are non-null.
     */
    private List<Route> routes;
    private List<Route> favorites;
    /**
     * The adapter is created with the fragment and notified in handleUserLoaded once the lists are
     * replaced.
     */
    private PagerAdapter pagerAdapter = new RoutesPagerAdapter(this);
    private ProgressBar progressBar;
    private View loginContainer;
    private View content;
    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private View tabShadow;
    private LayoutInflater inflater;
    /**
     * Set to true by fetchUserRoutes and cleared only through clearRequestPending.
     */
    private boolean requestPending;
    private boolean needsRefresh;

    /**
     * Ignored once the fragment is no longer added. The user is saved through the helper and then
     * loaded back, so the lists come from the stored copy rather than from the passed object.
     */
    public static void handleUserLoaded(MyRoutesFragment myRoutesFragment, User user) {
        if (myRoutesFragment.isAdded()) {
            myRoutesFragment.outdoorishHelper.saveUser(user);
            user = myRoutesFragment.outdoorishHelper.loadUser();
            myRoutesFragment.routes = user.getRoutes();
            myRoutesFragment.favorites = user.getFavorites();
            myRoutesFragment.pagerAdapter.notifyDataSetChanged();

            myRoutesFragment.showContent();
        }
    }

    /**
     * Both flag setters return the value they store.
     */
    public static boolean clearRequestPending(MyRoutesFragment myRoutesFragment) {
        myRoutesFragment.requestPending = false;
        return false;
    }

    public static boolean markRefreshNeeded(MyRoutesFragment myRoutesFragment) {
        myRoutesFragment.needsRefresh = true;
        return true;
    }

    public static List getRoutes(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.routes;
    }

    public static List getFavorites(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.favorites;
    }

    public static LayoutInflater getInflater(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.inflater;
    }

    public static PagerSlidingTabStrip getTabStrip(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.tabStrip;
    }

    public static View getTabShadow(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.tabShadow;
    }

    public static ViewPager getPager(MyRoutesFragment myRoutesFragment) {
        return myRoutesFragment.pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //State
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the pager adapter and exposed through getInflater.
        this.inflater = inflater;

        //Layout
        View layout = inflater.inflate(LayoutResources.tsi_fragment_myroutes, container, false);
        progressBar = (ProgressBar) layout.findViewById(IdResources.progress);
        loginContainer = layout.findViewById(IdResources.login_container);
        Button loginButton = (Button) loginContainer.findViewById(IdResources.login);
        loginButton.setOnClickListener(new MyRoutesLoginClickListener(this));
        content = layout.findViewById(IdResources.content);
        pager = (ViewPager) content.findViewById(IdResources.pager);
        tabStrip = (PagerSlidingTabStrip) content.findViewById(IdResources.tabs);
        tabShadow = content.findViewById(IdResources.tabShadow);
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);

        //Logic
        if (outdoorishHelper.isLoggedIn()) {
            if (routes == null || favorites == null) {
                fetchUserRoutes();
            } else {
                showContent();
            }
        } else {
            showLoginState();
        }

        ((EmptyHeaderImageView) layout.findViewById(IdResources.emptyHeader)).setName(menuItem.getName());

        return layout;
    }

    /**
     * The cache is invalidated first, and requestPending is set before the request is queued. The
     * start time goes to the load listener with the request.
     */
    private void fetchUserRoutes() {
        outdoorishHelper.invalidateCache(requestQueue.getCache());
        requestPending = true;
        long startTime = SystemClock.elapsedRealtime();
        UserRequest request = new UserRequest("self", settings, new MyRoutesLoadListener(this, startTime), new MyRoutesErrorListener(this), getActivity(), PreferenceManager
                .getDefaultSharedPreferences(getActivity()));
        requestQueue.add(request);

        showLoadingState();
    }

    private void showLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    private void showLoginState() {
        progressBar.setVisibility(View.GONE);
        loginContainer.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        loginContainer.setVisibility(View.GONE);
        // The pre-draw listener is added only when the content was hidden, so repeated calls while
        // it is visible do not stack listeners.
        if (content.getVisibility() != View.VISIBLE) {
            tabStrip.getViewTreeObserver().addOnPreDrawListener(new MyRoutesPreDrawListener(this));
        }
        content.setVisibility(View.VISIBLE);

        // Remove the action bar elevation, remembering the previous value
        if (getActionBar().getElevation() != 0f) {
            savedElevation = getActionBar().getElevation();
        }
        getActionBar().setElevation(0);
    }

    /**
     * Stays 0 until a non-zero action bar elevation is captured. onDestroyView restores it only
     * when it is non-zero.
     */
    private float savedElevation;

    @Override
    public void onResume() {
        super.onResume();

        // A pending request only shows the loading state. This is why the fetch started in
        // onCreateView is not repeated on the first resume.
        if (!outdoorishHelper.isLoggedIn()) {
            showLoginState();
        } else if (requestPending) {
            showLoadingState();
        } else if (needsRefresh) {
            // With needsRefresh set, the current lists stay visible, and a new fetch starts only
            // while the session is valid. Without the flag, every resume refetches.
            showContent();
            if (!outdoorishHelper.isSessionValid()) {
                return;
            }
            fetchUserRoutes();
        } else {
            fetchUserRoutes();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The elevation removed by showContent is put back when the view goes away.
        if (savedElevation != 0f) {
            getActionBar().setElevation(savedElevation);
        }
    }
}
