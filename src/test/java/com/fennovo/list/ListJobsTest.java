package com.fennovo.list;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.database.Cursor;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.fragments.POIListFragment;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.location.FusedLocationHelper;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SettingsProvider.Unit;
import com.edmodo.rangebar.RangeBar;
import com.google.gson.JsonObject;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import com.google.gson.JsonParser;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.DistanceFormatter;
import unnamed.IdResources;
import unnamed.MapDatabaseHelper;
import unnamed.PointOfInterestCache;
import unnamed.PoiListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D5: the nearby list, the fixed route lists, the filter pane and sort, show map, opening a row. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    static final double LAT = 47.2683, LNG = 11.3933;
    static Callable<Object> DEBUG;
    static final Map<GenericActivity, ActivityController<GenericActivity>> CONTROLLERS = new HashMap<>();

    @Before
    public void setUp() {
        StubServerRule.ensureStarted();
        StubServerRule.reset();
        freshSingletons();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps(LAT, LNG);
    }

    /** Each test has a new application: the app's singletons of the last one are dropped. */
    static void freshSingletons() {
        Crouton.cancelAllCroutons();
        for (Class<?> c : new Class<?>[] {MapDatabaseHelper.class, PointOfInterestCache.class, FusedLocationHelper.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server, Volley and the task threads answer, delivering on the main looper. */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Frames (pre-draw listeners) run as the clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what + (DEBUG != null ? DEBUG.call() : ""));
    }

    static void gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static SidebarMenuItem item(String name) {
        FennovoSettings settings = FennovoSettings.getInstance(RuntimeEnvironment.getApplication());
        List<SidebarMenuItem> items = new ArrayList<>(Arrays.asList(settings.getMainPoints()));
        items.addAll(Arrays.asList(settings.getSubPoints()));
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                return items.get(i);
            }
            if (items.get(i).getPoints() != null) {
                items.addAll(Arrays.asList(items.get(i).getPoints()));
            }
        }
        throw new AssertionError(name);
    }

    /** Hosts a sidebar item's screen with the arguments MainActivity gives it. */
    static GenericActivity screen(String name) {
        return screen(name, true);
    }

    static GenericActivity screen(String name, boolean fix) {
        SidebarMenuItem item = item(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
        intent.putExtra("fragment_class", item.getFragmentClass());
        intent.putExtra("MenuItem", item);
        intent.putExtra("ReportScreen", true);
        ActivityController<GenericActivity> controller = Robolectric.buildActivity(GenericActivity.class, intent).setup();
        GenericActivity activity = controller.get();
        CONTROLLERS.put(activity, controller);
        idle();
        if (fix) {
            // The next fix reaches the started screen.
            gps(LAT, LNG);
            idle();
        }
        return activity;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private ListWithPOIsFragment open(String name) {
        return (ListWithPOIsFragment) shown(screen(name));
    }

    static List<String> titles(PoiListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                titles.add(adapter.getPoi(i).getPointOfInterest().getTitle("en"));
            }
        }
        return titles;
    }

    private static ResultPointOfInterest row(PoiListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && title.equals(adapter.getPoi(i).getPointOfInterest().getTitle("en"))) {
                return adapter.getPoi(i);
            }
        }
        return null;
    }

    static Menu menu(FragmentActivity activity) {
        return shadowOf(activity).getOptionsMenu();
    }

    static void clickMenu(FragmentActivity activity, int id) {
        assertTrue(shadowOf(activity).clickMenuItem(id));
        idle();
    }

    private static double startEnd(ResultPointOfInterest poi) {
        return Math.min(poi.getDistance(), poi.getEndDistance());
    }

    @Test
    public void nearbyListShowsTheClosestRoutesWithDistanceAndLoadsMoreFartherOut() throws Exception {
        ListWithPOIsFragment fragment = open("Nearby");
        final PoiListAdapter adapter = ListWithPOIsFragment.getAdapter(fragment);
        ListView list = (ListView) fragment.getView().findViewById(IdResources.list);
        assertEquals(fragment.getView().findViewById(IdResources.progress), list.getEmptyView());

        // Once the screen is full, scrolling to the end loads the farther routes.
        waitFor("a full screen", () -> list.getLastVisiblePosition() >= 0 && adapter.getCount() >= 5);
        list.scrollListBy(10 * list.getHeight());
        waitFor("the far routes", () -> titles(adapter).contains("Axams Road Ride"));
        // Sorted by the nearer of start and end (the default sort).
        assertEquals("Hungerburg Ascent", titles(adapter).get(0));
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(startEnd(adapter.getPoi(i - 1)) <= startEnd(adapter.getPoi(i)));
        }
        View first = adapter.getView(0, null, list);
        assertEquals("Hungerburg Ascent", ((TextView) first.findViewById(IdResources.title)).getText().toString());
        assertEquals("Steep trail above the town", ((TextView) first.findViewById(IdResources.subtitle)).getText().toString());
        TextView distance = (TextView) first.findViewById(IdResources.distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertEquals(DistanceFormatter.formatDistance(startEnd(adapter.getPoi(0)), Unit.Meter, false),
                distance.getText().toString());
    }

    @Test
    public void fixedListShowsTheServersRoutesByTitleAndFallsBackToTheBundledFile() throws Exception {
        ListWithPOIsFragment fragment = open("TopRoutes");
        final PoiListAdapter adapter = ListWithPOIsFragment.getAdapter(fragment);
        List<String> top = Arrays.asList("Hungerburg Ascent", "Inn Riverside Walk", "Mittelgebirge Bike Tour",
                "Patscherkofel Panorama", "Sill Gorge Run");
        waitFor("the top routes", () -> titles(adapter).size() == 5);
        assertEquals(top, titles(adapter));

        // A list the server does not know comes from assets/Routes/<poisURL>.
        JsonObject json = new JsonParser().parse("{'name':'Missing','title':{'en':'Missing'},'resource':'tour',"
                + "'aViewController':'com.fennovo.fragments.ListWithPOIsFragment',"
                + "'poisURLServer':'http://api.maps.example/lists/missing.json','poisURL':'top.json'}").getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
        intent.putExtra("fragment_class", ListWithPOIsFragment.class.getName());
        intent.putExtra("MenuItem", new SidebarMenuItem(json, FennovoSettings.getInstance(RuntimeEnvironment.getApplication()), true));
        final PoiListAdapter bundled = ListWithPOIsFragment.getAdapter((ListWithPOIsFragment) shown(
                Robolectric.buildActivity(GenericActivity.class, intent).setup().get()));
        waitFor("the bundled list", () -> titles(bundled).size() == 5);
        assertEquals(top, titles(bundled));
    }

    @Test
    public void filterPaneReloadsTheListAndKeepsItsState() throws Exception {
        GenericActivity activity = screen("Nearby");
        ListWithPOIsFragment fragment = (ListWithPOIsFragment) shown(activity);
        final PoiListAdapter adapter = ListWithPOIsFragment.getAdapter(fragment);
        waitFor("the list", () -> titles(adapter).contains("Mittelgebirge Bike Tour"));

        assertTrue(menu(activity).findItem(IdResources.filter).isVisible());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(IdResources.drawer_layout);
        View pane = activity.findViewById(IdResources.filter_container);
        clickMenu(activity, IdResources.filter);
        for (int i = 0; i < 40; i++) {
            // The frames of the slide-in.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawer.isDrawerOpen(pane));

        ViewGroup categories = (ViewGroup) pane.findViewById(IdResources.filter_categories);
        assertEquals(3, categories.getChildCount());
        ToggleButton hike = (ToggleButton) categories.getChildAt(0), bike = (ToggleButton) categories.getChildAt(1);
        assertEquals("Hike", hike.getText().toString());
        assertTrue(hike.isChecked() && bike.isChecked() && !((ToggleButton) categories.getChildAt(2)).isChecked());
        assertEquals(" 0 km - 50 km", text(pane, IdResources.filter_length));
        assertEquals(" All surfaces", text(pane, IdResources.filter_surface_text));
        CheckBox premium = (CheckBox) find(pane, "Only premium");
        assertFalse(premium.isChecked());

        // Hike off: routes with the bike bit stay.
        hike.performClick();
        waitFor("bike routes only", () -> !titles(adapter).contains("Inn Riverside Walk")
                && titles(adapter).contains("Mittelgebirge Bike Tour"));
        // The last category can't be switched off.
        bike.performClick();
        assertTrue(bike.isChecked());

        RangeBar length = (RangeBar) pane.findViewById(IdResources.filter_length_control);
        length.setThumbIndices(2, 4);
        idle();
        assertEquals(" 10 km - 50 km", text(pane, IdResources.filter_length));
        waitFor("the long bike loop", () -> titles(adapter).equals(Arrays.asList("Mittelgebirge Bike Tour")));
        length.setThumbIndices(0, 4);

        premium.performClick();
        controller(activity).pause();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FilterManager.Premium", false));

        // Rotation keeps the pane's state.
        GenericActivity rotated = (GenericActivity) controller(activity).resume().recreate().get();
        idle();
        View pane2 = rotated.findViewById(IdResources.filter_container);
        assertTrue(((CheckBox) find(pane2, "Only premium")).isChecked());
        assertFalse(((ToggleButton) ((ViewGroup) pane2.findViewById(IdResources.filter_categories)).getChildAt(0)).isChecked());
    }

    @Test
    public void sortByTheRouteLineIsKept() throws Exception {
        screen("Nearby");
        // A second list opens with the location known: its pane's set-up must not stop the load.
        GenericActivity activity = screen("Nearby", false);
        final PoiListAdapter adapter = ListWithPOIsFragment.getAdapter((ListWithPOIsFragment) shown(activity));
        waitFor("the list", () -> titles(adapter).contains("Inn Riverside Walk"));
        RadioButton actual = (RadioButton) activity.findViewById(IdResources.sort_actual_route);
        actual.performClick();
        idle();
        // The river walk's line passes close by, its start and end don't.
        assertEquals("Inn Riverside Walk", titles(adapter).get(0));
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(adapter.getPoi(i - 1).getRouteDistance() <= adapter.getPoi(i).getRouteDistance());
        }
        controller(activity).pause();
        assertEquals("actualRoute", PreferenceManager.getDefaultSharedPreferences(activity).getString("FilterManager..sort", ""));
    }

    @Test
    public void showMapOpensTheMapAndTheMapsListShowsLiveDistances() throws Exception {
        GenericActivity activity = screen("Nearby");
        assertTrue(menu(activity).findItem(IdResources.showmap).isVisible());
        clickMenu(activity, IdResources.showmap);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWithPOIsFragment.class.getCanonicalName(), map.getStringExtra("fragment_class"));
        assertFalse(map.getBooleanExtra("ReportScreen", true));
        assertEquals("Nearby", ((SidebarMenuItem) map.getParcelableExtra("MenuItem")).getName());

        // What the map hands over: the POIs under "pois".
        final PoiListAdapter nearby = ListWithPOIsFragment.getAdapter((ListWithPOIsFragment) shown(activity));
        waitFor("the list", () -> nearby.getCount() >= 2);
        ArrayList<ResultPointOfInterest> pois = new ArrayList<>(Arrays.asList(nearby.getPoi(0), nearby.getPoi(1)));
        Intent intent = new Intent(activity, GenericActivity.class);
        intent.putExtra("fragment_class", POIListFragment.class.getName());
        intent.putExtra("MenuItem", item("Map"));
        intent.putParcelableArrayListExtra("pois", pois);
        GenericActivity listActivity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) shown(listActivity).getView()).getChildAt(0);
        PoiListAdapter adapter = (PoiListAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        double before = adapter.getPoi(0).getDistance();
        // The next fix, ten seconds on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        gps(LAT + 0.05, LNG);
        idle();
        assertTrue(adapter.getPoi(0).getDistance() - before > 3000);
        assertEquals(DistanceFormatter.formatDistance(adapter.getPoi(0).getDistance(), Unit.Meter, false),
                text(adapter.getView(0, null, list), IdResources.distance));
    }

    @Test
    public void tappingARowOpensTheRouteScreenAndWritesHistory() throws Exception {
        GenericActivity activity = screen("Nearby");
        ListWithPOIsFragment fragment = (ListWithPOIsFragment) shown(activity);
        final PoiListAdapter adapter = ListWithPOIsFragment.getAdapter(fragment);
        waitFor("the list", () -> adapter.getCount() > 0);
        ListView list = (ListView) fragment.getView().findViewById(IdResources.list);
        list.performItemClick(null, 0, adapter.getItemId(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
        assertEquals("1002", next.getStringExtra(DetailFragment.KEY_REMOTE_ID));
        waitFor("the history row", () -> {
            Cursor c = MapDatabaseHelper.getInstance(activity).getReadableDatabase()
                    .rawQuery("SELECT hRemoteID FROM TSHistory", null);
            boolean found = c.moveToFirst() && "1002".equals(c.getString(0));
            c.close();
            return found;
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<GenericActivity> controller(GenericActivity activity) {
        return CONTROLLERS.get(activity);
    }
}
