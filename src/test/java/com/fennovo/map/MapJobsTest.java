/*
 * Robolectric tests that drive the main activity's POI map screen and the map follow controller
 * end to end. Each test builds MainActivity through start(). Because Robolectric neither draws nor
 * runs a real clock, the helpers step the main looper, scroll animations and background replies by
 * hand. Only then do the tests check overlays, preferences, database rows and started intents. The
 * @Before method sets up permissions, external storage and a connected network before any activity
 * exists. `controller` is the one piece of shared state: start() sets it, and later steps query,
 * pause or destroy that same activity through it.
 */
package com.fennovo.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.FennovoMapFragment;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.fragments.POIListFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.testsupport.StubServerRule;
import com.fennovo.views.FennovoMapView;
import com.fennovo.views.MapControls;
import com.fennovo.views.MapMarkerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.overlay.MyLocationOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.Cluster;
import unnamed.ClusterOverlay;
import unnamed.ElevationProfile;
import unnamed.IdResources;
import unnamed.MapDatabaseHelper;
import unnamed.MapFollowController;
import unnamed.PointOfInterestMarkerItem;
import unnamed.PointOfInterestOverlay;
import unnamed.RecordingOverlay;
import unnamed.RouteCache;
import unnamed.RouteLoadListener;
import unnamed.RouteOverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The POI map (MapWithPOIsFragment) opened from the sidebar, and the follow controller. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * Replaced on every start(). Tests that restart the screen first call pause().stop().destroy()
     * on the old controller, so the old fragment's onPause runs and stores its view.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void server() {
        // Runs before every test and ahead of any activity, so the requests the map makes as soon
        // as it lays out have a server to reach.
        StubServerRule.ensureStarted();
        // Both location permissions are granted so the map's location code sees them as held;
        // gps() relies on this for simulated fixes to reach the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // osmdroid's downloader asks for an available network, and hands tiles over through its
        // cache on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The connectivity shadow reports a connected, available Wi-Fi network (subtype 0) as the
        // active one, which is what the tile downloader checks.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward; delayed
        // tasks stay queued until idleFor or frames advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server, Volley and the task threads answer, delivering on the main looper. */
    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // Polls at most 150 times with a 50 ms real sleep between rounds, which is about 7.5
        // seconds in all. For example, a condition that first holds on the third round returns
        // after two sleeps, roughly 100 ms.
        for (int i = 0; i < 150; i++) {
            // Idling comes before the check, so replies that background threads posted to the main
            // looper are delivered before the condition reads them.
            idle();
            if (done.call()) {
                return;
            }
            // This is a real sleep, not looper time: the server, Volley and task threads run on
            // the wall clock and need it to make progress.
            Thread.sleep(50);
        }
        // The message carries `what`, so a timeout names the condition that never held.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs a second of frames: Robolectric draws nothing, so scroll animations are stepped here. */
    private static void frames(View v) {
        // Twenty steps of 50 ms move the looper clock by one second. computeScroll after each step
        // advances a running Scroller the way a drawn frame would.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            v.computeScroll();
        }
        // A last idle runs anything the final scroll step posted.
        idle();
    }

    /**
     * On the map view, one second of frames is enough for the start-view scroll, cluster zooms and
     * centring animations these tests wait on.
     */
    private static void settle(FennovoMapView map) {
        frames(map);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and one idle lets the
     * posted fragment work run. The cast fails if content_frame holds any other fragment.
     */
    private MapWithPOIsFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return (MapWithPOIsFragment) controller.get().getSupportFragmentManager().findFragmentById(IdResources.content_frame);
    }

    /**
     * The overlay belongs to the fragment's resource manager and is refilled as tiles answer, so
     * callers read it afresh each time rather than keeping a copy.
     */
    private static PointOfInterestOverlay markers(MapWithPOIsFragment f) {
        return FennovoMapFragment.getResourceManager(f).poiOverlay;
    }

    /**
     * Titles come back in overlay index order, with duplicates kept; an empty overlay gives an
     * empty list.
     */
    private static List<String> titles(PointOfInterestOverlay overlay) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < overlay.size(); i++) {
            titles.add(overlay.getItem(i).getTitle());
        }
        return titles;
    }

    /**
     * Fails with "timed out waiting for markers" unless both named tours and at least one count
     * bubble arrive within waitFor's limit.
     */
    private static MapWithPOIsFragment loaded(MapWithPOIsFragment f) throws Exception {
        // The first frames scroll the laid-out map to its start view, which asks for the POIs.
        settle(f.mapView);
        // Tiles answer one by one: wait until the start view's markers and its bubble are all in.
        waitFor("markers", () -> titles(markers(f)).contains("Inn Riverside Walk")
                && titles(markers(f)).contains("Mittelgebirge Bike Tour")
                && find(f.mapView, ClusterOverlay.class).size() > 0);
        // The same fragment is returned, so calls chain as loaded(start()).
        return f;
    }

    /**
     * Returns the first overlay of the type in the map's overlay order, or null when there is
     * none; tests use null to show a route line was removed.
     */
    private static <T> T find(FennovoMapView map, Class<T> type) {
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    /**
     * Down time and event time are both now and metaState is 0; x and y are in the view's own
     * pixels. The event is recycled after dispatch, so it is never reused.
     */
    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Searches depth first and returns the first TextView whose text contains the substring, or
     * null. Matching on "contains" lets a fragment such as " - " find a whole subtitle.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A 10 m accuracy and both timestamps set to now make the fix look current to code that
     * compares either the wall clock or elapsed realtime.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void gps(Location l) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the location is simulated, so listeners registered on GPS
        // receive it; the idle then delivers the callbacks posted to the main looper.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    @Test
    public void mapItemShowsTerrainTilesControlsAndUserPosition() throws Exception {
        // commit() writes synchronously, so the zoom-button preference is stored before start()
        // builds the activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_zoombtn", true).commit();
        MapWithPOIsFragment f = start();
        FennovoMapView map = f.mapView;
        assertEquals("Map", controller.get().getSupportActionBar().getTitle().toString());
        // 5 and 17 are the zoom limits that the later zoom-button tests run into.
        assertEquals(5, map.getMinZoomLevel());
        assertEquals(17, map.getMaxZoomLevel());
        assertNotNull(find(map, MyLocationOverlay.class));

        // Innsbruck at zoom 13 comes from one of the terrain hosts (the stand-in tile server).
        Point px = TileSystem.LatLongToPixelXY(47.26, 11.39, 13, null);
        Point t = TileSystem.PixelXYToTileXY(px.x, px.y, null);
        MapTile tile = new MapTile(13, t.x, t.y);
        String url = ((OnlineTileSourceBase) map.getTileSource()).getTileURLString(tile);
        // The host digit may be 0 to 6, and the path must carry this tile's zoom, x and y.
        assertTrue(url, url.matches("http://tile[0-6]\\.tiles\\.example/terrain/13/" + t.x + "/" + t.y + "\\.png"));
        // The provider returns null until the tile has been downloaded and cached, so this shows a
        // real fetch finished.
        waitFor("tile", () -> map.getTileProvider().getMapTile(tile) != null);

        MapControls controls = (MapControls) f.getView().findViewById(IdResources.map_controls);
        assertEquals(View.VISIBLE, controls.getLocateButton().getVisibility());
        // Child 1 of the controls is the zoom button group; it is visible here only because
        // pref_zoombtn was set.
        assertEquals(View.VISIBLE, ((View) controls.getChildAt(1)).getVisibility());
    }

    @Test
    public void startViewComesFromPrefsElseDefaultAndStaysInTheBox() throws Exception {
        // Nothing stored and no fix: zoom 10 at the configured default position.
        MapWithPOIsFragment f = start();
        // The first frames play the scroll to the start view, so zoom and centre are only read
        // after settling.
        settle(f.mapView);
        assertEquals(10, f.mapView.getZoomLevel());
        IGeoPoint c = f.mapView.getMapCenter();
        assertEquals(47.26, c.getLatitudeE6() / 1E6, 0.01);
        assertEquals(11.39, c.getLongitudeE6() / 1E6, 0.01);

        // onPause stores the view; the next start restores it.
        f.mapView.getController().setZoom(12);
        // A pixel offset of (40, 30) on top of zoom 12 gives a view that differs from the default
        // in both zoom and position.
        f.mapView.scrollTo(f.mapView.getScrollX() + 40, f.mapView.getScrollY() + 30);
        int x = f.mapView.getScrollX(), y = f.mapView.getScrollY();
        // Tearing down the whole activity runs onPause, which stores the current view for the next
        // start.
        controller.pause().stop().destroy();
        MapWithPOIsFragment again = start();
        assertEquals(12, again.mapView.getZoomLevel());
        // The scroll offsets must come back exactly, not just within a tolerance.
        assertEquals(x, again.mapView.getScrollX());
        assertEquals(y, again.mapView.getScrollY());

        // map.boundingBox keeps the map inside the box.
        again.mapView.getController().setCenter(new GeoPoint(40.0, 2.0));
        IGeoPoint kept = again.mapView.getMapCenter();
        assertTrue(kept.getLatitudeE6() / 1E6 > 46.49 && kept.getLongitudeE6() / 1E6 > 9.99);
    }

    @Test
    public void withoutAFixTheMapMovesToTheUserOnTheFirstOne() throws Exception {
        MapWithPOIsFragment f = start();
        // Settling before any fix exists leaves the map at its default view, so a centre near
        // 47.29 can only come from the first fix.
        settle(f.mapView);
        gps(fix(47.29, 11.42));
        // Settling inside the condition lets the centring animation move between polls.
        waitFor("first fix centring", () -> {
            settle(f.mapView);
            return Math.abs(f.mapView.getMapCenter().getLatitudeE6() / 1E6 - 47.29) < 0.01;
        });
        assertEquals(11.42, f.mapView.getMapCenter().getLongitudeE6() / 1E6, 0.01);
    }

    @Test
    public void clustersAndMarkersLoadAndAreStoredForOffline() throws Exception {
        MapWithPOIsFragment f = loaded(start());
        List<String> shown = titles(markers(f));
        assertTrue(shown.toString(), shown.contains("Inn Riverside Walk"));

        MapDatabaseHelper db = MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Any row at all in TSClusters shows the cluster response was also written to the
        // database.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT cCount FROM TSClusters", null)) {
            assertTrue(c.getCount() > 0);
        }
        // Only POIs stored with tResource "tour" are counted, which are the ones this map loads.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT tRemoteId FROM TSPointsOfInterest WHERE tResource = ?",
                new String[] {"tour"})) {
            assertTrue(c.getCount() > 0);
        }
    }

    @Test
    public void aClusterWithoutItemsLoadsAndComesBackFromTheDatabase() throws Exception {
        Cluster cluster = new Cluster();
        // The cluster has a count of 0 and an empty items array, with x, y and zoom given as
        // strings. This is the edge case of a cluster with nothing in it.
        Cluster.loadFromJson(cluster, new JSONObject("{x:'7',y:'8',zoom:'10',count:0,lat:47.2,lng:11.3,"
                + "bounds:[47.3,11.4,47.1,11.2],items:[]}"), "{}");
        MapDatabaseHelper db = MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        cluster.saveToDatabase(db.getWritableDatabase());
        // The row is found again by cX = '7', and loadFromCursor refills the same Cluster object.
        // The empty item list has to survive the database round trip.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM TSClusters WHERE cX = ?", new String[] {"7"})) {
            c.moveToFirst();
            Cluster.loadFromCursor(cluster, c);
        }
        assertTrue(cluster.getItems().isEmpty());
    }

    @Test
    public void bigClustersBecomeCountBubblesAndSmallOnesMarkers() throws Exception {
        MapWithPOIsFragment f = loaded(start());
        ClusterOverlay bubbles = find(f.mapView, ClusterOverlay.class);
        // The stand-in's 22 tours around Seefeld form one cluster above the threshold: a count bubble.
        assertEquals(1, bubbles.size());
        // A bubble's title is its count written as text.
        assertEquals("22", bubbles.getItem(0).getTitle());
        double lat = bubbles.getItem(0).getPoint().getLatitudeE6() / 1E6;
        double lng = bubbles.getItem(0).getPoint().getLongitudeE6() / 1E6;

        // A tap on the bubble zooms to its bounds (at least one level) and centres on it.
        int zoom = f.mapView.getZoomLevel();
        // The overlay's tap handler is called directly with index 0, without a touch event.
        bubbles.onItemSingleTapUp(0, bubbles.getItem(0));
        settle(f.mapView);
        assertTrue(f.mapView.getZoomLevel() > zoom);
        // The new centre must lie within 0.01 degrees of the bubble's own point in both latitude
        // and longitude.
        assertEquals(lat, f.mapView.getMapCenter().getLatitudeE6() / 1E6, 0.01);
        assertEquals(lng, f.mapView.getMapCenter().getLongitudeE6() / 1E6, 0.01);
    }

    @Test
    public void tapAMarkerForItsCalloutAndRouteThenTheCalloutOpensTheRoute() throws Exception {
        MapWithPOIsFragment f = loaded(start());
        PointOfInterestOverlay overlay = markers(f);
        int i = titles(overlay).indexOf("Inn Riverside Walk");
        PointOfInterestMarkerItem item = (PointOfInterestMarkerItem) overlay.getItem(i);
        // A tap just above the marker's anchor point (bottom centre).
        settle(f.mapView);
        // toMapPixels gives the marker's position in world map pixels. Subtracting the map pixel
        // that sits at the view's (0, 0) turns it into view coordinates for touch().
        Point p = f.mapView.getProjection().toMapPixels(item.getPoint(), null);
        Point origin = f.mapView.getProjection().fromMapPixels(0, 0, null);
        // The touch lands 8 px above the anchor, inside the marker image that rises from its
        // bottom-centre anchor.
        touch(f.mapView, MotionEvent.ACTION_DOWN, p.x - origin.x, p.y - origin.y - 8);
        touch(f.mapView, MotionEvent.ACTION_UP, p.x - origin.x, p.y - origin.y - 8);
        // Half a second of looper time lets tap handling that is posted with a delay after the
        // down/up pair run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        MapMarkerView callout = null;
        // The last visible MapMarkerView among the map's children counts as the callout; hidden
        // ones are skipped.
        for (int k = 0; k < f.mapView.getChildCount(); k++) {
            View v = f.mapView.getChildAt(k);
            if (v instanceof MapMarkerView && v.getVisibility() == View.VISIBLE) {
                callout = (MapMarkerView) v;
            }
        }
        assertNotNull("callout", callout);
        assertNotNull(findText(callout, "Inn Riverside Walk"));
        // Tours are routes: "distance - altitude" as subtitle, and the line is drawn.
        assertNotNull(findText(callout, " - "));
        // The route line arrives from a background load, so it is polled for rather than expected
        // at once.
        waitFor("route line", () -> find(f.mapView, RouteOverlay.class) != null);

        // The callout opens the route screen and the visit goes to the history.
        callout.performClick();
        // The route screen is opened through an intent whose fragment_class extra names
        // RouteFragment.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RouteFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
        MapDatabaseHelper db = MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The history row for remote id 1001 is written off the main thread, so the test polls
        // until exactly one such row exists.
        waitFor("history", () -> {
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT hRemoteID FROM TSHistory WHERE hRemoteID = ?",
                    new String[] {"1001"})) {
                return c.getCount() == 1;
            }
        });

        // Touching the map hides the callout and removes the line.
        touch(f.mapView, MotionEvent.ACTION_MOVE, 10, 10);
        frames(f.mapView);
        assertEquals(View.GONE, callout.getVisibility());
        assertEquals(null, find(f.mapView, RouteOverlay.class));
    }

    @Test
    public void aRouteLoadStoppedByClearRouteOrDestroyDrawsAndReportsNothing() throws Exception {
        MapWithPOIsFragment f = start();
        // Successes and failures both land in one list, so any callback from the stopped loads
        // would show up in the final count.
        List<Object> loads = new ArrayList<>();
        RouteLoadListener listener = new RouteLoadListener() {
            public void onRouteLoaded(ElevationProfile route) { loads.add(route); }
            public void onRouteLoadFailed(Exception e) { loads.add(e); }
        };
        f.loadRoute("tour", "1001", listener);
        // The first load runs to completion and fills the route cache; it is the one entry that is
        // expected in the end.
        waitFor("route", () -> loads.size() == 1);
        // Stored on disk only, as after a restart: the local task reads it.
        RouteCache.getInstance(f.getActivity()).cache.evictAll();
        f.loadRoute("tour", "1001", listener);
        // clearRoute is called before any idle, so the local task has not yet been able to
        // deliver.
        f.clearRoute();
        // About two seconds of idling and real sleeping gives the stopped task time to finish, so
        // a late delivery would already be counted.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(null, find(f.mapView, RouteOverlay.class));
        RouteCache.getInstance(f.getActivity()).cache.evictAll();
        f.loadRoute("tour", "1001", listener);
        // Destroying the activity while the third load is pending is the second way to stop one.
        controller.pause().stop().destroy();
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        // Still 1: neither the cleared load nor the destroyed one reported or drew anything.
        assertEquals(1, loads.size());
    }

    @Test
    public void locateCentresOnTheUserAndZoomButtonsStepAndStopAtTheLimits() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_zoombtn", true).putInt("OSM_X", 0).putInt("OSM_Y", 0).putInt("OSM_ZOOM", 16).commit();
        MapWithPOIsFragment f = start();
        MapControls controls = (MapControls) f.getView().findViewById(IdResources.map_controls);
        // The fix arrives before the locate click, so locate has a position to centre on.
        gps(fix(47.2, 11.3));
        controls.getLocateButton().performClick();
        settle(f.mapView);
        assertEquals(47.2, f.mapView.getMapCenter().getLatitudeE6() / 1E6, 0.01);
        assertEquals(11.3, f.mapView.getMapCenter().getLongitudeE6() / 1E6, 0.01);

        ViewGroup zoom = (ViewGroup) controls.getChildAt(1);
        // In the zoom group, child 0 is zoom in and child 1 is zoom out.
        View plus = zoom.getChildAt(0), minus = zoom.getChildAt(1);
        plus.performClick();
        settle(f.mapView);
        // 16 + 1 = 17 is the maximum zoom, so plus turns disabled while minus stays enabled.
        assertEquals(17, f.mapView.getZoomLevel());
        assertFalse(plus.isEnabled());
        assertTrue(minus.isEnabled());
        minus.performClick();
        settle(f.mapView);
        // One minus click steps back to 16 and enables plus again.
        assertEquals(16, f.mapView.getZoomLevel());
        assertTrue(plus.isEnabled());
    }

    @Test
    public void zoomStateFollowsTheLimits() {
        // These MapControls are built on their own, with no map, so only their enabled-state logic
        // runs.
        MapControls controls = new MapControls(RuntimeEnvironment.getApplication());
        ViewGroup zoom = (ViewGroup) controls.getChildAt(1);
        // At 5, the lower limit seen in the first test, only zoom in stays enabled; at 10 both are
        // enabled.
        controls.update(5, 17);
        assertTrue(zoom.getChildAt(0).isEnabled());
        assertFalse(zoom.getChildAt(1).isEnabled());
        controls.update(10, 17);
        assertTrue(zoom.getChildAt(0).isEnabled() && zoom.getChildAt(1).isEnabled());
    }

    @Test
    public void showListPassesTheViewsPoisOrSaysThereAreNone() throws Exception {
        MapWithPOIsFragment f = loaded(start());
        // The menu click goes through the activity's options-menu handling, as a user's tap on
        // Show list would.
        shadowOf(controller.get()).clickMenuItem(IdResources.showlist);
        Intent list = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(POIListFragment.class.getCanonicalName(), list.getStringExtra("fragment_class"));
        // The POIs in view travel to the list screen as a parcelable array list extra named
        // "pois".
        assertFalse(list.getParcelableArrayListExtra("pois").isEmpty());

        // A later visit opens at the stored view, whose POIs are cached: the list has them too.
        controller.pause().stop().destroy();
        MapWithPOIsFragment again = loaded(start());
        shadowOf(controller.get()).clickMenuItem(IdResources.showlist);
        assertFalse(shadowOf(controller.get()).getNextStartedActivity().getParcelableArrayListExtra("pois").isEmpty());

        // Far from every tour (inside the box) nothing is in view.
        again.mapView.getController().setCenter(new GeoPoint(46.6, 10.2));
        // onMapMoved is called by hand so the view's POIs are reloaded for the new centre without
        // waiting for frames.
        FennovoMapFragment.getResourceManager(again).onMapMoved();
        waitFor("empty view", () -> again.getPointsOfInterest().isEmpty());
        shadowOf(controller.get()).clickMenuItem(IdResources.showlist);
        idle();
        // With no POIs in view no activity is started; instead the message appears in the window's
        // view tree.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        assertNotNull(findText(controller.get().getWindow().getDecorView(), "No points of interest here"));
    }

    @Test
    public void aMapSetUpFromTheIntentExtrasStartsAndListsItsPois() throws Exception {
        MapWithPOIsFragment first = loaded(start());
        // The new activity intent carries the first fragment's arguments as extras, so the second
        // fragment has to set itself up from those.
        controller.get().setIntent(new Intent().putExtras(first.getArguments()));
        MapWithPOIsFragment f = new MapWithPOIsFragment();
        // commitNow attaches the replacement synchronously, so loaded(f) can settle its map
        // straight away.
        controller.get().getSupportFragmentManager().beginTransaction().replace(IdResources.content_frame, f).commitNow();
        loaded(f);
        shadowOf(controller.get()).clickMenuItem(IdResources.showlist);
        assertFalse(shadowOf(controller.get()).getNextStartedActivity().getParcelableArrayListExtra("pois").isEmpty());
    }

    @Test
    public void filterOpensTheDrawerAndAChangeReloadsTheMarkers() throws Exception {
        MapWithPOIsFragment f = loaded(start());
        assertTrue(titles(markers(f)).contains("Mittelgebirge Bike Tour"));
        // Run, off by default, is a bit of its own: its tours are not on the map.
        assertFalse(titles(markers(f)).contains("Sill Gorge Run"));
        DrawerLayout drawer = (DrawerLayout) f.getView().findViewById(IdResources.drawer_layout);
        View pane = f.getView().findViewById(IdResources.filter_container);
        shadowOf(controller.get()).clickMenuItem(IdResources.filter);
        // Frames are run on the drawer so its opening slide animation finishes before isDrawerOpen
        // is checked.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(pane));

        ViewGroup categories = (ViewGroup) pane.findViewById(IdResources.filter_categories);
        ToggleButton bike = null;
        for (int i = 0; i < categories.getChildCount(); i++) {
            // contentEquals compares with the button's CharSequence text without building a
            // String. If no button reads "Bike", bike stays null and the next line fails.
            if ("Bike".contentEquals(((ToggleButton) categories.getChildAt(i)).getText())) {
                bike = (ToggleButton) categories.getChildAt(i);
            }
        }
        assertTrue(bike.isChecked());
        // Lets the requests of the first load finish, so none of them answers after the change.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        bike.performClick();
        // The condition also requires the list to stay non-empty, so a reload with the new filter
        // passes but a plain clear of all markers does not.
        waitFor("bike tours gone", () -> !titles(markers(f)).contains("Mittelgebirge Bike Tour")
                && !titles(markers(f)).isEmpty());
    }

    @Test
    public void locateFollowsThenTurnsOnTheCompassAndATouchStops() {
        // A plain Activity hosts a hand-built map, controls and overlay, so the follow controller
        // is tested without MainActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FennovoMapView map = new FennovoMapView(activity);
        MapControls controls = new MapControls(activity);
        RecordingOverlay overlay = new RecordingOverlay(activity, map);
        MapFollowController follow = new MapFollowController(controls, map, overlay, FennovoSettings.getInstance(activity));
        // Starting at zoom 10 makes the jump to 17 on locate visible.
        map.getController().setZoom(10);

        // The first click zooms to 17, selects the button and turns follow on, but not rotation.
        controls.getLocateButton().performClick();
        assertEquals(17, map.getZoomLevel());
        assertTrue(controls.getLocateButton().isSelected());
        assertTrue(overlay.isFollowLocationEnabled());
        assertFalse(overlay.isRotationEnabled());

        // A second click while following adds compass rotation and keeps the screen on.
        controls.getLocateButton().performClick();
        assertTrue(overlay.isRotationEnabled());
        assertTrue(controls.getKeepScreenOn());

        // A single DOWN touch on the map switches off follow selection, rotation and
        // keep-screen-on together.
        touch(map, MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(controls.getLocateButton().isSelected());
        assertFalse(overlay.isRotationEnabled());
        assertFalse(controls.getKeepScreenOn());

        // Follow switched on by the code (not the button) tracks the user as well.
        overlay.disableFollowLocation();
        follow.enableFollow();
        assertTrue(controls.getLocateButton().isSelected());
        assertTrue(overlay.isFollowLocationEnabled());
    }
}
