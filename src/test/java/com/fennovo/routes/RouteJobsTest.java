/*
 * Robolectric tests for the route screen, which shows a route on a map with its elevation profile,
 * menus and cache. Each test opens GenericActivity hosting RouteFragment through an intent naming
 * a resource and remote id. It then runs the main looper until the route is set and the spinner is
 * gone, and checks map overlays, the profile view, the options menu, the error state or the
 * RouteCache. The helpers share one pattern: idle the main looper, poll with a timeout, filter
 * overlays by class, read the marker's private location by reflection, and send synthetic touches
 * or record drawn text. The RouteCache obtained from the application context and the default
 * preferences carry state that tests read back.
 */
package com.fennovo.routes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.model.Vertice;
import com.fennovo.testsupport.StubServerRule;
import com.fennovo.views.HeightProfileView;
import com.fennovo.views.MapControls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.BoundsZoomPreDrawListener;
import unnamed.CenteredDrawableOverlay;
import unnamed.ElevationProfile;
import unnamed.IdResources;
import unnamed.RecordingOverlay;
import unnamed.RouteCache;
import unnamed.RouteOverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route screen (RouteFragment in GenericActivity) with its profile, menus and cache. */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {

    @Before
    public void server() {
        // Runs before every test so that each route load is answered by the stub server.
        StubServerRule.ensureStarted();
    }

    static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks such as animations
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, idling before each check so callbacks posted by background loads have
     * run, and sleeps 50 ms between tries, which gives about 10 s of sleep before the
     * AssertionError naming what was awaited.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.call()) {
                return;
            }
            // Gives background threads time to finish and post their results; without it the 200
            // tries would be spent almost at once.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** How the map callout, list rows and deep links start the route screen. */
    private static ActivityController<GenericActivity> open(String resource, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
        // GenericActivity chooses its fragment from this class-name extra; the resource and remote
        // id tell RouteFragment which route to load.
        intent.putExtra("fragment_class", RouteFragment.class.getCanonicalName());
        intent.putExtra(DetailFragment.KEY_RESOURCE, resource);
        intent.putExtra(DetailFragment.KEY_REMOTE_ID, id);
        // setup() drives create, start, resume and visible, so the views are laid out and have
        // sizes before any test measures them.
        return Robolectric.buildActivity(GenericActivity.class, intent).setup();
    }

    private static RouteFragment fragment(ActivityController<GenericActivity> c) {
        // The fragment is looked up under the tag GenericActivity is expected to add it with; a
        // different tag would return null here and fail the cast's callers.
        return (RouteFragment) c.get().getSupportFragmentManager().findFragmentByTag("genericTag");
    }

    /** Route and elevation profile are both there once the spinner is gone. */
    private static RouteFragment loaded(ActivityController<GenericActivity> c) throws Exception {
        RouteFragment f = fragment(c);
        // A non-null route alone is not enough, because the profile may still be loading; the
        // spinner turning GONE marks the end of the whole load.
        waitFor("route and profile", () -> RouteFragment.getRoute(f) != null
                && RouteFragment.getProgressBar(f).getVisibility() == View.GONE);
        // Flushes work that the load's completion posted, such as overlay updates, before callers
        // inspect the fragment.
        idle();
        return f;
    }

    /**
     * Keeps the map's overlay order and returns an empty list when no overlay of the type exists.
     */
    private static <T> List<T> overlays(RouteFragment f, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay o : f.mapView.getOverlays()) {
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    private static ElevationProfile profile(String resource, String id) {
        // Reads the same cached profile the fragment draws, so expected vertices match what the
        // view uses.
        return RouteCache.getInstance(RuntimeEnvironment.getApplication()).get(resource, id);
    }

    /** Where the elevation marker stands on the map (the overlay keeps it private). */
    private static IGeoPoint markerAt(RouteFragment f) throws Exception {
        // Reflection ties this helper to the field name "location"; a rename makes
        // getDeclaredField throw NoSuchFieldException.
        Field location = CenteredDrawableOverlay.class.getDeclaredField("location");
        location.setAccessible(true);
        return (IGeoPoint) location.get(f.elevationOverlay);
    }

    private static void assertAt(Vertice v, IGeoPoint p) {
        // A tolerance of 1e-5 degrees absorbs the rounding between the profile's vertices and the
        // overlay's stored point.
        assertEquals(v.getLatitude(), p.getLatitude(), 1e-5);
        assertEquals(v.getLongitude(), p.getLongitude(), 1e-5);
    }

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, y is the view's vertical middle and the
        // meta state is 0, so only x and the action vary between calls.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the MotionEvent pool once the view has handled it.
        e.recycle();
    }

    private static List<String> drawnTexts(View v) {
        final List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is recorded; text drawn through
        // other overloads is not captured. createBitmap throws if the view has zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        v.draw(canvas);
        return texts;
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the given substring,
     * or null when none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openingARouteShowsTitleLineAndEndMarkersZoomedToIt() throws Exception {
        ActivityController<GenericActivity> c = open("tour", "1001");
        RouteFragment f = loaded(c);
        // The action bar title comes from the loaded route.
        assertEquals("Inn Riverside Walk", c.get().getSupportActionBar().getTitle().toString());

        FennovoApplication app = (FennovoApplication) c.get().getApplication();
        List<RouteOverlay> lines = overlays(f, RouteOverlay.class);
        assertEquals(1, lines.size());
        // The route line's paint must use the colour from the application settings.
        assertEquals(app.getSettings().getRouteColor(), lines.get(0).getPaint().getColor());
        // Start and end markers plus the elevation marker.
        assertEquals(3, overlays(f, CenteredDrawableOverlay.class).size());

        // The visible box after the automatic zoom must contain every vertex of the route.
        BoundingBoxE6 shown = f.mapView.getBoundingBox();
        Vertice v = new Vertice();
        for (int i = 0; i < RouteFragment.getRoute(f).size(); i++) {
            // fillVertice writes into the one reused Vertice instead of allocating a new one per
            // index.
            RouteFragment.getRoute(f).fillVertice(i, v);
            assertTrue("vertex " + i + " on screen", shown.contains(v.getLatitudeE6(), v.getLongitudeE6()));
        }

        // The line is drawn in the configured colour.
        View root = f.getView();
        // Renders the whole fragment into a bitmap and counts pixels exactly equal to the route
        // colour. More than 50 such pixels means the line was really drawn, which needs the NATIVE
        // graphics mode set on this test.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int linePixels = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                linePixels += bitmap.getPixel(x, y) == app.getSettings().getRouteColor() ? 1 : 0;
            }
        }
        assertTrue("line pixels: " + linePixels, linePixels > 50);

        // A zoom that waited for layout (route before layout) runs on one frame, then the map draws.
        ViewTreeObserver observer = f.mapView.getViewTreeObserver();
        // dispatchOnPreDraw returns true when a listener cancels the frame. The first pass applies
        // the zoom and cancels that frame, and the second returns false because the listener no
        // longer acts, so the map draws.
        observer.addOnPreDrawListener(new BoundsZoomPreDrawListener(f, shown));
        assertTrue(observer.dispatchOnPreDraw());
        assertFalse(observer.dispatchOnPreDraw());
    }

    @Test
    public void profileInTheDrawerMovesTheMapMarkerOnTapAndDrag() throws Exception {
        RouteFragment f = loaded(open("tour", "1002"));
        SlidingDrawer drawer = RouteFragment.getDrawer(f);
        // The elevation marker overlay is disabled while the drawer is closed and is switched on
        // only when the drawer opens.
        assertFalse(f.elevationOverlay.isEnabled());
        drawer.open();
        idle();
        assertTrue(f.elevationOverlay.isEnabled());

        HeightProfileView view = f.heightProfileView;
        ElevationProfile profile = profile("tour", "1002");
        int w = view.getWidth();
        assertTrue(w > 0);

        // A tap at the right edge animates the marker to the route's end.
        touch(view, MotionEvent.ACTION_DOWN, w);
        touch(view, MotionEvent.ACTION_UP, w);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertAt(profile.getVertice(profile.size() - 1), markerAt(f));

        // A drag of at least 5 px moves it at once, here back to the start.
        touch(view, MotionEvent.ACTION_DOWN, w / 2f);
        touch(view, MotionEvent.ACTION_MOVE, 0);
        assertAt(profile.getVertice(0), markerAt(f));

        // Metres: "hm" and "km" captions, the marker label in m.
        List<String> texts = drawnTexts(view);
        assertTrue(texts.toString(), texts.contains("hm") && texts.contains("km"));
        // The label is the first elevation with no decimals plus "hm", so an elevation of 512.4
        // gives "512hm"; String.format uses the default locale.
        assertTrue(texts.toString(), texts.contains(String.format("%.0fhm", (float) profile.elevation[0])));
        drawer.close();
        idle();
        assertFalse(f.elevationOverlay.isEnabled());
    }

    @Test
    @Config(qualifiers = "land")
    public void inlineProfileKeepsItsMarkerOnRelayoutAndRotationAndShowsFeet() throws Exception {
        // commit() writes the feet unit synchronously before the screen opens, so the profile
        // reads it on its first draw.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_disunit", "feet").commit();
        RouteFragment f = loaded(open("tour", "1003"));
        // The landscape layout has no drawer; the profile is shown inline and is visible at once.
        assertNull(RouteFragment.getDrawer(f));
        assertEquals(View.VISIBLE, f.heightProfileView.getVisibility());

        HeightProfileView view = f.heightProfileView;
        ElevationProfile profile = profile("tour", "1003");
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 3f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        IGeoPoint picked = markerAt(f);

        // A second profile (re-layout, reload) leaves the marker where it is.
        view.setHeight(profile);
        assertEquals(picked.getLatitude(), markerAt(f).getLatitude(), 1e-7);
        assertEquals(picked.getLongitude(), markerAt(f).getLongitude(), 1e-7);

        // Rotation: the saved position is a width fraction, applied once.
        android.os.Parcelable state = view.onSaveInstanceState();
        view.onRestoreInstanceState(state);
        view.setHeight(profile);
        view.setHeight(profile);
        assertEquals(picked.getLatitude(), markerAt(f).getLatitude(), 1e-6);
        assertEquals(picked.getLongitude(), markerAt(f).getLongitude(), 1e-6);

        List<String> texts = drawnTexts(view);
        // With feet chosen, the captions switch to ft and mi.
        assertTrue(texts.toString(), texts.contains("ft") && texts.contains("mi"));
    }

    @Test
    public void menuOffersDetailsShareAndFavoriteOnceTheRouteIsLoaded() throws Exception {
        ActivityController<GenericActivity> c = open("tour", "1004");
        RouteFragment f = loaded(c);
        // Rebuilds the options menu after loading, since the items depend on the loaded route.
        c.get().supportInvalidateOptionsMenu();
        idle();
        Menu menu = shadowOf(c.get()).getOptionsMenu();
        assertTrue(menu.findItem(IdResources.detail).isVisible());
        assertTrue(menu.findItem(IdResources.share).isVisible());
        // Login is enabled in the config; logged out the star offers "add".
        assertTrue(menu.findItem(IdResources.tsi_favorites_add).isVisible());

        // The share text is the route template with the route's link.
        assertNotNull(MenuItemCompat.getActionProvider(menu.findItem(IdResources.share)));
        // Reflection into the support library's ActivityChooserModel, looked up by the default
        // share history file name, recovers the intent the ShareActionProvider was given.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getMethod("get", android.content.Context.class, String.class);
        get.setAccessible(true);
        Method intent = model.getMethod("getIntent");
        intent.setAccessible(true);
        Intent share = (Intent) intent.invoke(get.invoke(null, c.get(), android.support.v7.widget.ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals("text/plain", share.getType());
        // The shared plain text must contain the route's web link for id 1004.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("http://www.fennovo.example/tour/1004"));

        // Details open on the same route.
        assertTrue(shadowOf(c.get()).clickMenuItem(IdResources.detail));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DetailFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
        assertEquals("1004", next.getStringExtra(DetailFragment.KEY_REMOTE_ID));

        // Logged out, the star leads to the favourites info screen.
        assertTrue(shadowOf(c.get()).clickMenuItem(IdResources.tsi_favorites_add));
        next = shadowOf(c.get()).getNextStartedActivity();
        // While logged out, the favourites item starts GenericActivity with the info fragment
        // instead of adding a favourite.
        assertEquals("com.fennovo.outdoorish.fragments.InfoFragment", next.getStringExtra("fragment_class"));
    }

    @Test
    public void unknownRouteShowsTheErrorAndRetryLoadsAgain() throws Exception {
        // Id 9999 is one the stub server does not know, so the load ends in the error view.
        ActivityController<GenericActivity> c = open("tour", "9999");
        RouteFragment f = fragment(c);
        View root = f.getView();
        waitFor("error", () -> root.findViewById(IdResources.errorText) != null
                && root.findViewById(IdResources.errorText).isShown());
        String noPoi = c.get().getString(com.fennovo.R.string.tsi_nopoi);
        assertEquals(noPoi, ((TextView) root.findViewById(IdResources.errorText)).getText().toString());
        // In the error state the map, its controls, the drawer and the spinner are all GONE,
        // leaving only the message and retry.
        assertEquals(View.GONE, f.mapView.getVisibility());
        assertEquals(View.GONE, root.findViewById(IdResources.map_controls).getVisibility());
        assertEquals(View.GONE, RouteFragment.getDrawer(f).getVisibility());
        assertEquals(View.GONE, RouteFragment.getProgressBar(f).getVisibility());

        // Retry reloads: spinner back, error away, until the lookup fails again.
        ((Button) root.findViewById(IdResources.retry)).performClick();
        assertEquals(View.VISIBLE, RouteFragment.getProgressBar(f).getVisibility());
        assertFalse(root.findViewById(IdResources.errorText).isShown());
        waitFor("error again", () -> root.findViewById(IdResources.errorText).isShown());
    }

    @Test
    public void locateFollowsThenRotatesAndBothSurviveRotation() throws Exception {
        ActivityController<GenericActivity> c = open("tour", "1005");
        RouteFragment f = loaded(c);
        MapControls controls = (MapControls) f.getView().findViewById(IdResources.map_controls);
        // The first click turns on following; rotation stays off until the second click.
        controls.getLocateButton().performClick();
        assertTrue(controls.getLocateButton().isSelected());
        assertFalse(overlays(f, RecordingOverlay.class).get(0).isRotationEnabled());
        controls.getLocateButton().performClick();
        assertTrue(overlays(f, RecordingOverlay.class).get(0).isRotationEnabled());

        Bundle state = new Bundle();
        // Saves state, tears the activity down, then builds a new one from the same intent and
        // bundle, which imitates a configuration change.
        c.saveInstanceState(state).pause().stop().destroy();
        ActivityController<GenericActivity> again = Robolectric.buildActivity(GenericActivity.class, c.getIntent())
                .setup(state);
        RouteFragment g = loaded(again);
        assertTrue(g != f);
        // A new fragment instance must bring back both following and rotation from the saved
        // state.
        assertTrue(overlays(g, RecordingOverlay.class).get(0).isRotationEnabled());
        assertTrue(overlays(g, RecordingOverlay.class).get(0).isFollowLocationEnabled());
    }

    @Test
    public void aLoadedProfileComesFromTheCachesAtOnce() throws Exception {
        // Finishing after a full load leaves the profile in the memory cache and its JSON on disk.
        loaded(open("tour", "1006")).getActivity().finish();
        RouteCache cache = RouteCache.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(cache.get("tour", "1006"));
        JSONObject disk = new JSONObject(cache.getRoute("tour", "1006"));
        // The disk JSON's "elevation" array has as many samples as the memory copy.
        assertEquals(cache.get("tour", "1006").elevation.length, disk.getJSONArray("elevation").length());

        // Reopened, the memory copy is drawn before any answer can come.
        ActivityController<GenericActivity> c = open("tour", "1006");
        // Only 100 ms of looper time and no waitFor, so a route, a hidden spinner and a drawn line
        // can only come from the memory cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RouteFragment f = fragment(c);
        assertNotNull(RouteFragment.getRoute(f));
        assertEquals(View.GONE, RouteFragment.getProgressBar(f).getVisibility());
        assertEquals(1, overlays(f, RouteOverlay.class).size());
    }
}
