/*
 * Shows one point of interest or route in a screen built in code: a scroll column holding an
 * optional map and a WebView, with a centred progress bar and an error stub above it. loadPoi
 * takes the item from PointOfInterestCache when it has contents, or runs a PoiLookupTask through
 * localRequestQueue with loadCallback. showPoi stores the item. Once a view exists, it also
 * centres the map, adds a marker, rebuilds detailItems and starts TemplateLoader on a background
 * thread to fill the WebView. Static methods give code outside the class access to the views and
 * the current item. A retry click or a ReloadRoutesEvent runs loadPoi again.
 */
package com.fennovo.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.ShareActionProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.MainActivity;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.views.NotifyingScrollView;
import com.fennovo.views.FennovoMapView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

import unnamed.BoolResources;
import unnamed.Callback;
import unnamed.ContentPlaceholderReplacer;
import unnamed.DetailReloadRoutesClickListener;
import unnamed.DetailLoadCallback;
import unnamed.DetailLongClickListener;
import unnamed.DetailPreDrawListener;
import unnamed.DetailWebViewClient;
import unnamed.DimenRes;
import unnamed.DistancePlaceholderReplacer;
import unnamed.DrawableIds;
import de.greenrobot.event.EventBus;
import unnamed.ScreenViewBuilder;
import unnamed.FavoriteMenuController;
import unnamed.IdResources;
import unnamed.JsonPlaceholderReplacer;
import unnamed.LayoutResources;
import android.support.v4.view.MenuItemCompat;
import unnamed.MenuResources;
import unnamed.PlaceholderReplacer;
import unnamed.PointOfInterestCache;
import unnamed.PointOfInterestOverlay;
import unnamed.PoiLookupTask;
import unnamed.ReloadRoutesEvent;
import unnamed.ShareTargetListener;
import unnamed.ShareHelper;
import unnamed.NfcHelper;
import unnamed.ErrorMessages;
import unnamed.StringResourceIds;
import unnamed.BitmapCacheManager;
import unnamed.TemplateLoader;
import unnamed.TitlePlaceholderReplacer;
import unnamed.CenteredDrawableOverlay;
import unnamed.AnalyticsTracker;

/**
 * Shows details for a {@link PointOfInterest} or {@link Route}.
 */
public class DetailFragment extends FennovoFragment {
    /**
     * Argument keys are prefixed with the canonical class name so they do not clash with other
     * extras in the same Bundle.
     */
    public final static String KEY_REMOTE_ID = DetailFragment.class.getCanonicalName() + "RemoteId";
    public final static String KEY_ID = DetailFragment.class.getCanonicalName() + "Id";
    public final static String KEY_RESOURCE = DetailFragment.class.getCanonicalName() + "Ressource";
    public final static String KEY_TRACKING_SCREEN_NAME = DetailFragment.class.getCanonicalName() + "TrackingScreenName";
    protected static final String TAG = DetailFragment.class.getSimpleName();
    private FennovoMapView mapView;
    /**
     * Set in showPoi once the view exists, and cleared on every onCreateView, because a new view
     * starts with no marker.
     */
    private boolean mapOverlayAdded;
    private PointOfInterest poi;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout rootLayout;
    private FavoriteMenuController favoriteMenuController;
    /**
     * Rebuilt on every showPoi in a fixed order: the title, then the distance for routes only,
     * then the content.
     */
    private List<PlaceholderReplacer> detailItems = new ArrayList<>();
    private ShareActionProvider shareProvider;
    private LinearLayout contentLayout;
    private ViewStub errorStub;
    private View errorView;
    /**
     * Lets showPoi tell whether onCreateView has run; until then showPoi only stores the item.
     */
    private boolean viewCreated;
    private boolean usesRoutes;
    private String trackingScreenName;

    private Callback<PointOfInterest> loadCallback = new DetailLoadCallback(this);

    public static ProgressBar getProgressBar(DetailFragment fragment) {
        return fragment.progressBar;
    }

    public static void displayPoi(DetailFragment fragment, PointOfInterest poi) {
        fragment.showPoi(poi);
    }

    /**
     * Does nothing once the fragment is detached. The stub is inflated and its retry button wired
     * only on the first error; later errors reuse errorView and only replace the message text.
     */
    public static void showError(DetailFragment fragment, Exception e) {
        if (fragment.isAdded()) {
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.errorView == null) {
                fragment.errorView = fragment.errorStub.inflate();
                fragment.errorView.findViewById(IdResources.retry).setOnClickListener(new DetailReloadRoutesClickListener(fragment));
            }
            ((TextView) fragment.errorView.findViewById(IdResources.errorText)).setText(ErrorMessages.getErrorMessage(fragment.getResources(), e));
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    public static PointOfInterest getPoi(DetailFragment fragment) {
        return fragment.poi;
    }

    public static FrameLayout getRootLayout(DetailFragment fragment) {
        return fragment.rootLayout;
    }

    public static List<PlaceholderReplacer> getDetailItems(DetailFragment fragment) {
        return fragment.detailItems;
    }

    public static WebView getWebView(DetailFragment fragment) {
        return fragment.webView;
    }

    public static void putArguments(Bundle args,
                                    String resource, String remoteId, String trackingScreen) {
        args.putString(KEY_RESOURCE, resource);
        args.putString(KEY_REMOTE_ID, remoteId);
        args.putString(KEY_TRACKING_SCREEN_NAME, trackingScreen);
    }

    /**
     * Stores the item in the cache first, so loadPoi can find it without a lookup. When
     * isIdForRemoteId is true, the remote id is parsed as an int and stored under KEY_ID instead
     * of KEY_REMOTE_ID. For example, "42" is stored as 42. A non-numeric remote id throws
     * NumberFormatException here.
     */
    public static void putPoiArguments(Bundle args, Context context,
                                       PointOfInterest point, String trackingScreen) {
        PointOfInterestCache.getInstance(context).store(point);
        if (point.isIdForRemoteId()) {
            String resource = point.getResource();
            int id = Integer.parseInt(point.getRemoteId());
            args.putString(KEY_RESOURCE, resource);
            args.putInt(KEY_ID, id);
            args.putString(KEY_TRACKING_SCREEN_NAME, trackingScreen);
        } else {
            putArguments(args, point.getResource(), point.getRemoteId(), trackingScreen);
        }
    }

    /**
     * application and requestQueue must be set before the favorite controller and loadPoi use
     * them. The options menu is switched off only on multi-detail-page layouts showing a route
     * resource.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (FennovoApplication) getActivity().getApplication();
        requestQueue = application.getRequestQueue();
        favoriteMenuController = new FavoriteMenuController(getActivity(),
                outdoorishHelper, settings, requestQueue);
        loadPoi();
        trackingScreenName = getArgsOrExtras().getString(KEY_TRACKING_SCREEN_NAME);

        String resource = getArgsOrExtras().getString(KEY_RESOURCE);
        usesRoutes = settings.getResource(resource).usesRoutes();
        if (getResources().getBoolean(BoolResources.useMultiDetailPage) && usesRoutes) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Also serves retries: it hides any error and shows the content and progress again. On the
     * first call from onCreate those views are still null. An id of -1 means KEY_ID was absent, so
     * the task looks the item up by remote id instead of by numeric id.
     */
    private void loadPoi() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String remoteId = getArgsOrExtras().getString(KEY_REMOTE_ID);
        int id = getArgsOrExtras().getInt(KEY_ID, -1);
        String resource = getArgsOrExtras().getString(KEY_RESOURCE);
        PointOfInterestCache cache = PointOfInterestCache.getInstance(getActivity());
        PointOfInterest poi = cache.get(resource, remoteId);
        if (poi == null || !poi.hasContents()) {
            PoiLookupTask task;
            if (id == -1) {
                task = new PoiLookupTask(getActivity(), settings,
                        requestQueue, localRequestQueue, resource, remoteId);
            } else {
                task = new PoiLookupTask(getActivity(), settings,
                        requestQueue, localRequestQueue, resource, id);
            }
            localRequestQueue.execute(task, loadCallback);
        } else {
            showPoi(poi);
        }
    }

    /**
     * A cached item can arrive synchronously from onCreate, before any view exists. In that case
     * only poi is stored, and onCreateView's pre-draw listener displays it later.
     */
    private void showPoi(PointOfInterest poi) {
        // isAdded() is still false while onCreate runs (support 25), when a cached POI comes.
        if (getActivity() != null) {
            this.poi = poi;
            if (poi instanceof Route) {
                favoriteMenuController.setRoute((Route) poi);
            }
            if (viewCreated) {
                mapOverlayAdded = true;
                if (mapView != null) {
                    mapView.getController().setCenter(new GeoPoint(this.poi.getLatitude(), this.poi.getLongitude()));

                    BitmapCacheManager cacheManager = BitmapCacheManager.getInstance(getActivity());
                    // The marker image is chosen by the item resource's marker name resolver.
                    // PointOfInterestOverlay.setAnchorBounds sets where the drawable sits on the
                    // point.
                    Bitmap markerBitmap = cacheManager.loadMarkerImage(this.poi, settings.getResource(this.poi.getResource()).getMarkerNameResolver());
                    BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), markerBitmap);

                    CenteredDrawableOverlay overlay = new CenteredDrawableOverlay(
                            getActivity(), PointOfInterestOverlay.setAnchorBounds(markerDrawable, settings));
                    overlay.setLocation(new GeoPoint(this.poi.getLatitude(), this.poi.getLongitude()));
                    mapView.getOverlayManager().add(overlay);
                }
                // getResources needs an attached fragment, so detailItems and the WebView build
                // are skipped while detached.
                if (isAdded()) {
                    detailItems.clear();
                    detailItems.add(new TitlePlaceholderReplacer(this.poi.getTitle(settings.getLanguage())));
                    if (this.poi != null && this.poi instanceof Route) {
                        detailItems.add(new DistancePlaceholderReplacer((Route) this.poi, settings.getCurrentUnit()));
                    }
                    // Content that parses as a JSON object is used through
                    // JsonPlaceholderReplacer. Any exception, including content that is not JSON,
                    // falls back to the plain content with the "no content" string as its
                    // alternative.
                    try {
                        JSONObject json = new JSONObject(this.poi.getContent(settings.getLanguage()));
                        detailItems.add(new JsonPlaceholderReplacer(json));
                    } catch (Exception ex) {
                        detailItems.add(new ContentPlaceholderReplacer(this.poi.getContent(settings.getLanguage()), getResources().getString(StringResourceIds.fragment_detail_nocontent)));
                    }
                    if (webView != null) {
                        // build the web view content in the background
                        new Thread(new TemplateLoader(this), "SiteBuilder").start();
                    }
                }
                // Invalidating the menu makes onPrepareOptionsMenu build the share intent again,
                // now with the loaded item.
                getActivity().supportInvalidateOptionsMenu();
                getActionBar().setTitle(this.poi.getTitle(settings.getLanguage()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the title until showPoi sets the item's title.
        getActionBar().setTitle("");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getActivity());

        NotifyingScrollView scrollView = new NotifyingScrollView(getActivity());
        scrollView.setFillViewport(true);
        rootLayout.addView(scrollView);

        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);

        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setOnLongClickListener(new DetailLongClickListener(this));

        // Items without routes get a disabled map at zoom 13, 230 dp tall, with a gradient strip
        // of topMargin height over it. On a 2.0-density screen that is 460 px. Routes have no map,
        // so the root is padded by topMargin instead.
        if (!usesRoutes) {
            FrameLayout mapContainer = new FrameLayout(getActivity());
            mapView = new FennovoMapView(getActivity());
            mapView.setEnabled(false);
            mapContainer.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View gradient = new View(getActivity());
            gradient.setBackgroundResource(DrawableIds.gradient);
            mapContainer.addView(gradient, ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(DimenRes.topMargin));
            mapView.getController().setZoom(13);
            contentLayout.addView(mapContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) (230 * getResources().getDisplayMetrics().density));
        } else {
            rootLayout.setPadding(0, getResources().getDimensionPixelSize(DimenRes.topMargin), 0, 0);
        }

        // Height 0 with weight 1 makes the WebView take whatever height the map leaves. Together
        // with setFillViewport, it at least fills the screen.
        LinearLayout.LayoutParams webViewLayoutParameters = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        webViewLayoutParameters.weight = 1;
        contentLayout.addView(webView, webViewLayoutParameters);

        progressBar = new ProgressBar(getActivity());
        rootLayout.addView(progressBar, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER;

        viewCreated = true;
        // A new view has neither map content nor marker yet, also when it replaces a destroyed one.
        mapOverlayAdded = false;
        // When an item is already known (cached during onCreate, or kept from a destroyed view), a
        // pre-draw listener is registered so it can be shown once layout is ready.
        if (!mapOverlayAdded && poi != null) {
            rootLayout.getViewTreeObserver().addOnPreDrawListener(new DetailPreDrawListener(this));
        }

        // The error layout stays an uninflated stub until showError first needs it.
        errorStub = new ViewStub(getActivity());
        errorStub.setLayoutResource(LayoutResources.tsi_error);
        FrameLayout.LayoutParams errorLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        errorLayout.gravity = Gravity.CENTER;
        rootLayout.addView(errorStub, errorLayout);

        return rootLayout;
    }

    /**
     * Reports the screen name passed in the arguments when ReportScreen is set; otherwise it
     * reports "Detail".
     */
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker analyticsTracker = settings.getAnalyticsTracker();
        if (analyticsTracker != null) {
            if (getArgsOrExtras().getBoolean("ReportScreen")) {
                analyticsTracker.setScreenName(trackingScreenName);
            } else {
                analyticsTracker.setScreenName("Detail");
            }
            analyticsTracker.send(new ScreenViewBuilder().build());
        }
    }

    /**
     * Each registration here has a matching unregister in onPause, so events and favorite changes
     * reach the fragment only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        favoriteMenuController.register();
        // Beam, switched off in onPause, is switched on again for a loaded POI.
        createShareIntent();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers this on the main thread, so loadPoi can touch the views directly.
     */
    public void onEventMainThread(ReloadRoutesEvent event) {
        loadPoi();
    }

    @Override
    public void onPause() {
        super.onPause();
        favoriteMenuController.unregister();
        NfcHelper.disableBeam(getActivity());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The share provider exists only if onCreateOptionsMenu ran, which depends on
     * setHasOptionsMenu in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareProvider != null) {
            ShareHelper.releaseShareProvider(shareProvider);
        }
        favoriteMenuController.deferRefresh();
    }

    /**
     * The favorite items are inflated before the detail menu. The share item is hidden when no
     * intent can be built yet. The directions item is made visible only for resources without
     * routes.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        favoriteMenuController.inflateMenu(menu, inflater);
        inflater.inflate(MenuResources.tsi_details, menu);

        MenuItem shareItem = menu.findItem(IdResources.share);
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        shareProvider.setOnShareTargetSelectedListener(new ShareTargetListener(this));
        Intent shareIntent = createShareIntent();
        if (shareIntent != null) {
            shareProvider.setShareIntent(shareIntent);
        } else {
            menu.findItem(IdResources.share).setVisible(false);
        }

        if (!usesRoutes) {
            menu.findItem(IdResources.directions).setVisible(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs after each supportInvalidateOptionsMenu, for example from showPoi. It relies on
     * shareProvider having been set by onCreateOptionsMenu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Intent shareIntent = createShareIntent();
        if (shareIntent != null) {
            shareProvider.setShareIntent(shareIntent);
        } else {
            menu.findItem(IdResources.share).setVisible(false);
        }
    }

    /**
     * Returns null while detached. As a side effect, it enables NFC Beam with the item's href, but
     * only when an intent was built and an item is loaded.
     */
    private Intent createShareIntent() {
        Intent shareIntent = null;
        if (isAdded()) {
            shareIntent = ShareHelper.createShareIntent(getActivity(), settings, poi);
            if (shareIntent != null && isAdded() && poi != null) {
                NfcHelper.enableBeam(getActivity(), poi.getHref());
            }
        }
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (favoriteMenuController.toggleFavorite(item)) {
            return true;
        } else if (item.getItemId() == IdResources.directions && poi != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("Latitude", poi.getLatitude());
            intent.putExtra("Longitude", poi.getLongitude());
            intent.putExtra("Fragment", "com.fennovo.bikenavi.fragments.LocationChooserFragment");
            NavUtils.navigateUpTo(getActivity(), intent);

            getArgsOrExtras().putParcelable("point_of_interest", poi);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
