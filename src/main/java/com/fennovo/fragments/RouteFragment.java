/*
 * Shows one route on a map, with an elevation profile, an error view with retry, and share, detail
 * and favorite menu entries. loadRoute looks up the route in PointOfInterestCache by the resource
 * and remote id from the arguments, or from the activity extras. If the route is missing or has no
 * contents, loadRoute runs a PoiLookupTask whose result goes to RouteLoadCallback. showRoute
 * always stores the route, but it draws only once and only after onCreateView has run: the line
 * overlay, a zoom to the route's bounds, start and end elevation markers, the title and a menu
 * refresh. The static methods let the listener and callback classes reach private state. Between
 * onResume and onPause, a ReloadRoutesEvent starts loadRoute again.
 */
package com.fennovo.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.model.Vertice;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.HeightProfileView;
import com.fennovo.views.MapControls;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import android.support.v4.view.MenuItemCompat;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MenuResources;
import unnamed.BitmapCacheManager;
import unnamed.PointOfInterestCache;
import unnamed.SessionManager;
import unnamed.TaskExecutor;
import unnamed.ReloadRoutesEvent;
import unnamed.RouteLoadCallback;
import unnamed.RouteShareTargetListener;
import unnamed.RouteReadyCallback;
import unnamed.ReloadRoutesClickListener;
import unnamed.SlidingDrawerOpenListener;
import unnamed.SlidingDrawerCloseListener;
import unnamed.RouteLayoutPreDrawListener;
import unnamed.RouteViewPreDrawListener;
import unnamed.RouteBoundsPreDrawListener;
import unnamed.BoundsZoomPreDrawListener;
import unnamed.CenteredDrawableOverlay;
import unnamed.PointOfInterestOverlay;
import unnamed.RouteOverlay;
import unnamed.VerticeProvider;
import unnamed.PoiLookupTask;
import unnamed.FavoriteMenuController;
import unnamed.AnalyticsEvents;
import unnamed.ErrorMessages;
import unnamed.NotificationHelper;
import unnamed.ElevationMarkers;
import unnamed.NfcHelper;
import unnamed.ShareHelper;
import unnamed.MapFollowController;
import unnamed.RecordingOverlay;
import de.greenrobot.event.EventBus;
import unnamed.ErrorReporter;
import unnamed.AnalyticsTracker;

/**
 * Fragment that shows a route on a map.
 */
public class RouteFragment extends FennovoMapFragment {

	/**
	 * Logging tag.
	 */
    private static final String TAG = RouteFragment.class.getSimpleName();

	/**
	 * Argument key for the bounding box to show.
	 */
    public static final String BOUNDS_KEY = RouteFragment.class.getCanonicalName() + ".Bounds";

	/**
	 * Fennovo-specific route overlay.
	 */
    private RouteOverlay routeLineOverlay;

	/**
	 * Overlay and view showing the elevation profile.
	 */
    public CenteredDrawableOverlay elevationOverlay;
    /**
     * showRoute makes it visible once the view exists. showError hides it directly only in layouts
     * without a sliding drawer.
     */
    public HeightProfileView heightProfileView;

    /**
     * Set at the end of onCreateView. Until then, showRoute only stores the route and leaves
     * drawing to the pre-draw listener registered in onCreateView.
     */
    private boolean viewCreated;

	/**
	 * Whether the route is currently being shown.
	 */
    private boolean routeShown;

    /**
     * Set in onCreateOptionsMenu and released in onDestroyView; onPrepareOptionsMenu uses it to
     * set the share intent.
     */
    private ShareActionProvider shareProvider;

    /**
     * Created only when login is enabled in the settings; every use checks it for null.
     */
    private FavoriteMenuController favoriteMenuController;

	/**
	 * Layout elements
	 */
    private MapControls mapControls;
    /**
     * Not every layout has this column, so each visibility change checks it for null.
     */
    private View columnTwo;
    /**
     * Inflated from errorStub by the first showError call and reused after that; loadRoute hides
     * it again when a reload starts.
     */
    private View errorView;
    private ViewStub errorStub;
    private ProgressBar progressBar;

	/**
	 * Various other field references.
	 */
    private FennovoApplication app;
    public FennovoSettings settings;
    private RequestQueue requestQueue;
    /**
     * The executor that runs the PoiLookupTask whenever the cached route is missing or incomplete.
     */
    private TaskExecutor taskExecutor;
    private SidebarMenuItem menuItem;
    private Route route;

	/**
	 * Tracks the map state.
	 */
    private MapFollowController mapController;

	/**
	 * Fields to support the routing logic.
	 */
    private Runnable pendingTask;
    private Runnable callback;
    /**
     * True once a route with at least one vertex has been drawn as a line; if it stays false,
     * showRoute centers the map on the route's own coordinates.
     */
    private boolean hasRouteLine = false;
    /**
     * Set only through markInitialized and read through isInitialized.
     */
    private boolean initialized = false;

	/**
	 * Display mode field
     */
    private SlidingDrawer drawer;

	/**
	 * Instance field to track the own position and display it on the map.
     */
    private RecordingOverlay locationOverlay;

	public static RouteOverlay getRouteLineOverlay(final RouteFragment fragment) {
		return fragment.routeLineOverlay;
	}

	/**
	 * Returns the runnable it stores, so a caller can assign and use it in one expression.
	 */
	public static Runnable setCallback(final RouteFragment fragment, final Runnable runnable) {
		fragment.callback = runnable;
		return runnable;
	}

	public static void zoomToPoints(final RouteFragment fragment, final VerticeProvider route) {
		fragment.zoomToPoints(route);
	}

	public static void showRoute(final RouteFragment fragment, final Route route) {
		fragment.showRoute(route);
	}

	/**
	 * Does nothing unless the fragment is added. It shows the error text for the exception and
	 * hides the progress bar, map, controls, drawer and second column, so only the error view and
	 * its retry button remain.
	 */
	public static void showError(final RouteFragment fragment, final Exception ex) {
		if (fragment.isAdded()) {
			if (fragment.errorView == null) {
				// A ViewStub can be inflated only once, so the inflated view is kept, and the
				// retry listener is attached only at that moment.
				fragment.errorView = fragment.errorStub.inflate();
				((Button) fragment.errorView.findViewById(IdResources.retry)).setOnClickListener(new ReloadRoutesClickListener(fragment));
			}
			((TextView) fragment.errorView.findViewById(IdResources.errorText)).setText(ErrorMessages.getErrorMessage(fragment.getResources(), ex));
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			// With a drawer, the profile view is left as it is; the drawer itself is hidden
			// further down.
			if (fragment.drawer == null) {
				fragment.heightProfileView.setVisibility(View.GONE);
			}
			fragment.mapView.setVisibility(View.GONE);
			fragment.mapControls.setVisibility(View.GONE);
			if (fragment.drawer != null) {
				fragment.drawer.setVisibility(View.GONE);
			}
			if (fragment.columnTwo != null) {
				fragment.columnTwo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Turns the elevation overlay on or off and redraws the map. Before onCreateView has created
	 * the overlay, this does nothing.
	 */
	public static void setHighlighted(final RouteFragment fragment, final boolean visible) {
		if (fragment.elevationOverlay != null) {
            fragment.elevationOverlay.setEnabled(visible);
			fragment.mapView.invalidate();
		}
	}

	public static ProgressBar getProgressBar(final RouteFragment fragment) {
		return fragment.progressBar;
	}

	public static SlidingDrawer getDrawer(final RouteFragment fragment) {
		return fragment.drawer;
	}

	public static boolean isRouteLineShown(final RouteFragment fragment) {
		return fragment.hasRouteLine;
	}

	public static boolean isInitialized(final RouteFragment fragment) {
		return fragment.initialized;
	}

	public static Runnable getCallback(final RouteFragment fragment) {
		return fragment.callback;
	}

	/**
	 * Marks this route fragment as initialized.
	 */
	public static boolean markInitialized(final RouteFragment routeFragment) {
		routeFragment.initialized = true;
		return true;
	}

	public static Runnable getPendingTask(final RouteFragment fragment) {
		return fragment.pendingTask;
	}

	/**
	 * Clear the pending task reference.
	 * @return Null.
	 */
	public static Runnable clearPendingTask(final RouteFragment fragment) {
		fragment.pendingTask = null;
		return null;
	}

	public static Route getRoute(final RouteFragment fragment) {
		return fragment.route;
	}

	/**
	 * These are the keys that loadRoute reads back to find the route in PointOfInterestCache.
	 */
	public static void putDetailArguments(final Bundle args, final String resource, final String remoteId, final String trackingScreenName) {
		args.putString(DetailFragment.KEY_RESOURCE, resource);
		args.putString(DetailFragment.KEY_REMOTE_ID, remoteId);
		args.putString(DetailFragment.KEY_TRACKING_SCREEN_NAME, trackingScreenName);
	}

	/**
	 * A route is stored in the cache before its keys are written, so loadRoute can find it without
	 * a network lookup. Any other point type throws.
	 */
	public static void putRouteArguments(final Bundle bundle, final Context context, final PointOfInterest point, final String trackingScreen) {
		if (point instanceof Route) {
			PointOfInterestCache.getInstance(context).store(point);
			putDetailArguments(bundle, point.getResource(), point.getRemoteId(), trackingScreen);
		} else {
			throw new RuntimeException("Only routes can be displayed here");
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FennovoApplication) getActivity().getApplication();
        requestQueue = app.getRequestQueue();
        taskExecutor = app.getTaskExecutor();
        settings = app.getSettings();
        menuItem = getSafeArguments().getParcelable("MenuItem");
		// Both the settings provider and the queue setup belong to the inherited map fragment, and
		// are set before loadRoute runs.
		settingsProvider = settings;
		setRequestQueues(requestQueue, app.getTaskExecutor());

        // This runs before onCreateView, so progressBar and errorView are still null, and a cached
        // route is only stored until the view exists.
        loadRoute();
        setHasOptionsMenu(true);

        // Load route-specific favorite menu bindings if available
        if (settings.getLogin().isFennovoLoginEnabled()) {
            // Without login enabled, the controller stays null, and no favorite entry appears in
            // the menu.
            favoriteMenuController = new FavoriteMenuController(getActivity(), new SessionManager(getActivity(), //
                    settings.getOutdoorish()), settings, requestQueue);
        }
    }

    private void loadRoute() {
        String remoteId = getSafeArguments().getString(DetailFragment.KEY_REMOTE_ID);
        String resource = getSafeArguments().getString(DetailFragment.KEY_RESOURCE);
        PointOfInterest point = PointOfInterestCache.getInstance(getActivity()).get(resource, remoteId);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // A cached route is shown at once, even if it is incomplete.
        if (point != null) {
            showRoute((Route) point);
        }
        // If the route is missing or has no contents, it is fetched in the background, and a
        // partial cached route stays on screen in the meantime.
        if (point == null || !point.hasContents()) {
            PoiLookupTask task = new PoiLookupTask(getActivity(), settings, requestQueue, taskExecutor, resource, remoteId);
            taskExecutor.execute(task, new RouteLoadCallback(this));
        }
    }

    private void showRoute(final Route route) {
        // While detached the route is not even stored. Attached is enough: from onCreate (a cached
        // route) the support library runs before the fragment counts as added.
        if (getActivity() != null) {
			this.route = route;
			// routeShown is never reset, so the overlay, zoom and markers are added at most once
			// for each fragment instance; later calls only replace the stored route and update
			// visibility.
			if (viewCreated && !routeShown) {
				routeShown = true;
				// Rebuilding the menu lets onPrepareOptionsMenu show the share and detail entries
				// now that a route exists.
				getActivity().supportInvalidateOptionsMenu();
				((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(//
						this.route.getTitle(settings.getLanguage()));

				if (this.favoriteMenuController != null) {
					favoriteMenuController.setRoute(this.route);
				}

				// size() is the number of vertices; an empty route skips the line, the zoom and
				// the markers.
				if (this.route.size() > 0) {
					hasRouteLine = true;

					routeLineOverlay = new RouteOverlay(settings.getRouteColor(), getActivity(), //
							this.route);
					routeLineOverlay.setLineWidth(settings.getRouteThickness());
					getMapView().getOverlayManager().add(routeLineOverlay);
					zoomToPoints(this.route);
					// The markers go on vertex 0 and vertex size() - 1; for a route of one vertex,
					// both markers are on the same point.
					ElevationMarkers.addElevationMarkers(getMapView(), getActivity(), settings, //
							new GeoPoint(this.route.getPoint(0).getLatitude(), this.route.getPoint(0).getLongitude()), //
							new GeoPoint(this.route.getPoint(this.route.size() - 1).getLatitude(), this.route.getPoint(this.route.size() - 1).getLongitude()));
				}

				if (!hasRouteLine) {
					mapView.getController().setCenter(new GeoPoint(this.route.getLatitude(), this.route.getLongitude()));
				}
				loadRoute(this.route.getResource(), this.route.getRemoteId(), new RouteReadyCallback(this));
			}

			// A non-null profile view means the view exists; making these views visible undoes an
			// earlier showError.
			if (heightProfileView != null) {
				if (drawer == null) {
					heightProfileView.setVisibility(View.VISIBLE);
				}
                mapView.setVisibility(View.VISIBLE);
				mapControls.setVisibility(View.VISIBLE);
			}

			if (drawer != null) {
				drawer.setVisibility(View.VISIBLE);
			}
			if (columnTwo != null) {
				columnTwo.setVisibility(View.VISIBLE);
			}
		}
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutResources.tsi_fragment_route, container, false);

		// Add the map fragment to the FrameLayout
        FrameLayout mapContainer = (FrameLayout) view.findViewById(IdResources.map_container);
		progressBar = (ProgressBar) view.findViewById(IdResources.routeProgress);

        // Fetch controls and fit them to the scheme
        mapControls = (MapControls) view.findViewById(IdResources.map_controls);

        heightProfileView = (HeightProfileView)view.findViewById(IdResources.heightprofileview);
        heightProfileView.init(settings);

        // The inherited onCreateView creates mapView, so every use of mapView below depends on
        // this call coming first.
        View mapFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        setUserLocationDisplayed(false);

		// Index 0 puts the map underneath the container's other children, so they are drawn on top
		// of it.
		mapContainer.addView(mapFragmentView, 0);

		// Finish initializing the MapView
        Bitmap iconBitmap = BitmapCacheManager.getInstance(getActivity()).loadImage("map/marker/elevationMarker.png");
        BitmapDrawable icon = new BitmapDrawable(getResources(), iconBitmap);
        elevationOverlay = new CenteredDrawableOverlay(getActivity(), PointOfInterestOverlay.setAnchorBounds(icon, settings));
        if (settings.getBoundingBoxE6() != null) {
			// When the settings define a bounding box, the map cannot be scrolled outside it.
			mapView.setScrollableAreaLimit(settings.getBoundingBoxE6());
		}

		// Connect the sliding drawer
		drawer = (SlidingDrawer) view.findViewById(IdResources.slidingDrawer);
		if (drawer != null) {
			drawer.setOnDrawerOpenListener(new SlidingDrawerOpenListener(this));
			drawer.setOnDrawerCloseListener(new SlidingDrawerCloseListener(this));
		}

		// Connect the location overlay
		locationOverlay = new RecordingOverlay(getActivity(), getMapView());
		locationOverlay.enableLocation();
		getMapView().getOverlayManager().add(locationOverlay);

		// The controller shares the map controls and the location overlay; its state is restored
		// here and saved in onSaveInstanceState.
		mapController = new MapFollowController(mapControls, this, locationOverlay, settings);
		mapController.restoreState(savedInstanceState);

		mapFragmentView.getViewTreeObserver().addOnPreDrawListener(new RouteLayoutPreDrawListener(this, // No WeakRef
				mapFragmentView));

		// This must be set before the check below, so that the deferred draw of a route stored in
		// onCreate passes showRoute's viewCreated test.
		viewCreated = true;

		// This case covers a route that onCreate found in the cache before the view existed; it is
		// drawn when the view is first about to draw.
		if (!routeShown && route != null) {
			view.getViewTreeObserver().addOnPreDrawListener(new RouteViewPreDrawListener(this, view));
		}

		errorStub = (ViewStub) view.findViewById(IdResources.error);
		columnTwo = view.findViewById(IdResources.column_two);

		// The array needs four values, in the order north, east, south, west; for example, {48.2,
		// 11.7, 48.0, 11.4} describes a box from 48.0 to 48.2 latitude and 11.4 to 11.7 longitude.
		if (getSafeArguments().containsKey(BOUNDS_KEY)) {
			final double[] bounds = getSafeArguments().getDoubleArray(BOUNDS_KEY);
			final BoundingBoxE6 box = new BoundingBoxE6(bounds[0], bounds[1], bounds[2], bounds[3]);
			mapView.getViewTreeObserver().addOnPreDrawListener(new RouteBoundsPreDrawListener(this, // No WeakRef
					box));
		}

        return view;
    }

    /**
     * Zooms to all points of the route to fit them on the screen.
     * @param routeProvider
     */
	private void zoomToPoints(final VerticeProvider routeProvider) {
		// The extremes start at opposite limits, so the first vertex sets all four. showRoute
		// calls this only when there is at least one vertex.
		int minLat = Integer.MAX_VALUE;
		int maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE;
		int maxLon = Integer.MIN_VALUE;

		// One Vertice is refilled for every index, so no object is allocated per point;
		// fillVertice returns the filled instance.
		final Vertice reuse = new Vertice();
		for (int x = 0; x < routeProvider.size(); x++) {
			final Vertice point = routeProvider.fillVertice(x, reuse);
            final int latitudeE6 = point.getLatitudeE6();
			final int longitudeE6 = point.getLongitudeE6();
			minLat = Math.min(minLat, latitudeE6);
			minLon = Math.min(minLon, longitudeE6);
			maxLat = Math.max(maxLat, latitudeE6);
			maxLon = Math.max(maxLon, longitudeE6);
		}
		// For example, vertices at latitudeE6 47000000 and 47500000 and longitudeE6 11000000 and
		// 11300000 give north 47500000, east 11300000, south 47000000 and west 11000000.
		final BoundingBoxE6 boundingBox = new BoundingBoxE6(maxLat, maxLon, minLat, minLon);

		if (isAdded()) {
			// A width of 0 means the map has not been laid out yet, so the zoom waits for the
			// first pre-draw, when the size is known.
			if (mapView.getWidth() > 0) {
				this.mapView.zoomToBoundingBox(boundingBox);
			} else {
				this.mapView.getViewTreeObserver().addOnPreDrawListener(new BoundsZoomPreDrawListener(this, // No WeakRef
						boundingBox));
			}
		}
	}

    @Override
    public void onStart() {
        super.onStart();

        final AnalyticsTracker tracker = settings.getAnalyticsTracker();
        if (tracker != null) {
            // Report the screen to analytics
            String title = getSafeArguments().getBoolean("ReportScreen") //
                    ? menuItem.getTitleEN() : "Route";
            AnalyticsEvents.trackException(tracker, title);
        }

        // An explicit title from the arguments replaces the action bar title here; showRoute sets
        // the route's title again when it first draws the route.
        if (getSafeArguments() != null && getSafeArguments().containsKey(FennovoFragment.TITLE_KEY)) {
            // Use the title passed in the arguments
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(//
                    getSafeArguments().getString(FennovoFragment.TITLE_KEY));
        }

		// Started here and stopped in onStop, so location tracking runs only while the fragment is
		// visible.
		locationOverlay.start(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (favoriteMenuController != null) {
            // Registered here and unregistered in onPause, in the same way as the EventBus
            // subscription.
            favoriteMenuController.register();
        }
        // Beam, switched off in onPause, is switched on again for a loaded route.
        createShareIntent();

        // Subscribe to reload event
		EventBus.getDefault().register(this);
    }

	/**
	 * Reloads the route.
	 *
     * @param event The reload event
     */
	public void onEventMainThread(final ReloadRoutesEvent event) {
        // This is the same lookup as in onCreate: it shows the progress bar, hides the error view,
        // and fetches the route again if needed.
        loadRoute(); // just load it again
    }

    @Override
    public void onPause() {
        super.onPause();
        if (favoriteMenuController != null) {
            favoriteMenuController.unregister();
        }

        // Beam is turned off while paused; createShareIntent turns it back on in onResume when a
        // route is loaded.
        NfcHelper.disableBeam(getActivity());

		EventBus.getDefault().unregister(this);

        if (mapView != null) {
			// The tile cache is emptied whenever the fragment is paused, so tiles are loaded again
			// after it resumes.
			mapView.getTileProvider().clearTileCache();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
		locationOverlay.stop(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dismiss call runs after the framework's own detach handling.
        NotificationHelper.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareProvider != null) {
            // The provider exists only if onCreateOptionsMenu has run.
            ShareHelper.releaseShareProvider(shareProvider);
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (favoriteMenuController != null) {
            // The controller outlives the view; on destroy it is asked for a deferred refresh.
            favoriteMenuController.deferRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
		// This is the counterpart to restoreState in onCreateView; mapController exists only after
		// onCreateView.
		mapController.saveState(outState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Add favorite route menu entry, if enabled
        if (favoriteMenuController != null) {
            // Favorite entries are inflated first, before the route and share entries.
            favoriteMenuController.inflateMenu(menu, inflater);
        }

		// Route specific menu entries
		inflater.inflate(MenuResources.activity_route, menu);

		// This is the standard share menu item
		inflater.inflate(MenuResources.tsi_share, menu);

		// The share item comes from the tsi_share menu inflated just above; its provider receives
		// the share intent.
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(IdResources.share));
		shareProvider.setOnShareTargetSelectedListener(new RouteShareTargetListener(this));

		// Besides building the intent, this turns on Beam when a route is loaded.
		Intent shareIntent = createShareIntent();

		if (shareIntent != null) {
			shareProvider.setShareIntent(shareIntent);
		} else {
			// Without a share intent, for example before the route is loaded, the share entry is
			// hidden and disabled.
			menu.findItem(IdResources.share).setVisible(false);
			menu.findItem(IdResources.share).setEnabled(false);
		}

		// Not every inflated menu has a detail entry; where it exists, it stays hidden until a
		// route is stored.
		if (menu.findItem(IdResources.detail) != null && route == null) {
			menu.findItem(IdResources.detail).setVisible(false);
			menu.findItem(IdResources.detail).setEnabled(false);
		}

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // This runs again after showRoute calls supportInvalidateOptionsMenu, so entries hidden
        // earlier can reappear here.
        super.onPrepareOptionsMenu(menu);

        Intent shareIntent = createShareIntent();

        if (shareIntent != null) {
            // This uses the provider set in onCreateOptionsMenu, which runs before any prepare
            // call.
            shareProvider.setShareIntent(shareIntent);

            menu.findItem(IdResources.share).setVisible(true);
            menu.findItem(IdResources.share).setEnabled(true);

        } else {
            menu.findItem(IdResources.share).setVisible(false);
            menu.findItem(IdResources.share).setEnabled(false);
        }

		// The detail entry follows the route: it is shown and enabled once a route is stored, and
		// hidden otherwise.
		if (menu.findItem(IdResources.detail) != null) {
			if (route == null) {
				menu.findItem(IdResources.detail).setVisible(false);
				menu.findItem(IdResources.detail).setEnabled(false);
			} else {
				menu.findItem(IdResources.detail).setVisible(true);
				menu.findItem(IdResources.detail).setEnabled(true);
			}
		}
    }

    /**
     * Returns null while the fragment is not added. When ShareHelper returns an intent and a route
     * exists, Beam is also turned on with the route's href.
     */
    private Intent createShareIntent() {
        Intent shareIntent = null;

        if (isAdded()) {
            shareIntent = ShareHelper.createShareIntent(getActivity(), settings, route);

            if (shareIntent != null && isAdded()) {
                if (route != null) {
                    NfcHelper.enableBeam(getActivity(), route.getHref());
                }
            }
        }
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;

        // toggleFavorite returns true when it handled the selected item, and the other branches
        // are then skipped.
        if (favoriteMenuController != null && favoriteMenuController.toggleFavorite(item)) {
            result = true;
        } else if (item.getItemId() == IdResources.detail) {
            final Intent intent = new Intent(getActivity(), GenericActivity.class);
            // Assemble route description bundle to display on intent
            Bundle copy = (Bundle) getSafeArguments().clone();
            copy.putString("fragment_class", //
                    DetailFragment.class.getCanonicalName());
            intent.putExtras(copy);
            startActivity(intent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

	/**
     * Returns arguments of this fragment, or the ones that were used to instantiate the
     * containing activity, if {@link #getArguments()} returns null.
	 */
	private Bundle getSafeArguments() {
		// When there are neither arguments nor intent extras, the method logs an error and returns
		// null.
		if (getArguments() != null) {
			return getArguments();
		} else if (getActivity() != null && //
				getActivity().getIntent() != null && //
				getActivity().getIntent().getExtras() != null) {
			return getActivity().getIntent().getExtras();
		}
		ErrorReporter.log(Log.ERROR, TAG, //
				FennovoFragment.class.getSimpleName() + " has no Arguments!");
		return null;
	}
}
