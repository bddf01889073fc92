/*
 * Checks the POI lists built on ListWithPOIsFragment and their PoiListAdapter, each reached
 * through the shared ListTests helpers. The nearby list is filled from the current location and
 * grows as it is scrolled, while the fixed lists come from the server or, failing that, from a
 * file in assets. The filter drawer and the sort buttons change what the list shows and save their
 * choices to the default preferences on pause, and those choices survive recreation. The last
 * tests follow a list into the map, a location update and a row tap that opens the route screen
 * and writes a history row.
 */
package com.fennovo.list;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;

import com.edmodo.rangebar.RangeBar;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.fragments.POIListFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.DistanceFilter;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SettingsProvider.Unit;
import com.fennovo.settings.SidebarMenuItem;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DistanceFormatter;
import unnamed.IdResources;
import unnamed.MapDatabaseHelper;
import unnamed.PoiListAdapter;

import static com.fennovo.list.ListTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The nearby list, the fixed route lists, the filter pane and sort, show map, opening a row. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    @Before
    public void setUp() {
        ListTests.setUp();
    }

    private static PoiListAdapter adapter(GenericActivity activity) {
        // Throws ClassCastException if the screen is not a ListWithPOIsFragment.
        return ListWithPOIsFragment.getAdapter((ListWithPOIsFragment) shown(activity));
    }

    /**
     * The distance to whichever end of the route is nearer: a start 3 km away and an end 1.2 km
     * away give 1.2 km.
     */
    private static double startEnd(ResultPointOfInterest poi) {
        return Math.min(poi.getDistance(), poi.getEndDistance());
    }

    @Test
    public void nearbyListShowsTheClosestRoutesWithDistanceAndLoadsMoreFartherOut() throws Exception {
        // No new fix: the device's last known one fills the list.
        GenericActivity activity = screen("Nearby", false);
        PoiListAdapter adapter = adapter(activity);
        ListView list = (ListView) activity.findViewById(IdResources.list);
        // While the list is empty the progress view stands in for it, so loading shows as a
        // spinner.
        assertEquals(activity.findViewById(IdResources.progress), list.getEmptyView());

        waitFor("a full screen", () -> list.getLastVisiblePosition() >= 0 && adapter.getCount() >= 5);
        waitFor("the far routes", () -> {
            // Each poll scrolls one screen height further; reaching the end asks for more routes
            // farther out, until the farthest one appears.
            list.scrollListBy(list.getHeight());
            return titles(adapter).contains("Axams Road Ride");
        });
        // The default sort: the nearer of start and end.
        assertEquals("Hungerburg Ascent", titles(adapter).get(0));
        // Each adjacent pair must be non-decreasing by the nearer end, over the whole list, the
        // later loads included.
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(startEnd(adapter.getPoi(i - 1)) <= startEnd(adapter.getPoi(i)));
        }
        View first = adapter.getView(0, null, list);
        assertEquals("Steep trail above the town", text(first, IdResources.subtitle));
        assertEquals(View.VISIBLE, first.findViewById(IdResources.distance).getVisibility());
        // The label uses the same nearer-end distance, formatted in meters.
        assertEquals(DistanceFormatter.formatDistance(startEnd(adapter.getPoi(0)), Unit.Meter, false),
                text(first, IdResources.distance));
    }

    @Test
    public void fixedListShowsTheServersRoutesByTitleAndFallsBackToTheBundledFile() throws Exception {
        PoiListAdapter adapter = adapter(screen("TopRoutes", true));
        List<String> top = Arrays.asList("Hungerburg Ascent", "Inn Riverside Walk", "Mittelgebirge Bike Tour",
                "Patscherkofel Panorama", "Sill Gorge Run");
        waitFor("the top routes", () -> titles(adapter).size() == 5);
        assertEquals(top, titles(adapter));
        // Rotated, the kept list is still by title.
        assertEquals(top, titles(adapter(last.recreate().get())));

        // A list the server does not know comes from assets/Routes/<poisURL>.
        SidebarMenuItem missing = new SidebarMenuItem(new JsonParser().parse("{'name':'Missing','resource':'tour',"
                + "'title':{'en':'Missing'},'aViewController':'com.fennovo.fragments.ListWithPOIsFragment',"
                + "'poisURLServer':'http://api.maps.example/lists/missing.json','poisURL':'top.json'}").getAsJsonObject(),
                FennovoSettings.getInstance(RuntimeEnvironment.getApplication()), true);
        // The server URL of this item fails, so the list is read from the bundled top.json and
        // gives the same five routes.
        PoiListAdapter bundled = adapter(host(new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra("fragment_class", ListWithPOIsFragment.class.getName()).putExtra("MenuItem", missing)));
        waitFor("the bundled list", () -> titles(bundled).size() == 5);
        assertEquals(top, titles(bundled));
    }

    @Test
    public void filterPaneReloadsTheListAndKeepsItsState() throws Exception {
        GenericActivity activity = screen("Nearby", true);
        PoiListAdapter adapter = adapter(activity);
        waitFor("the list", () -> titles(adapter).contains("Mittelgebirge Bike Tour"));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(IdResources.drawer_layout);
        View pane = activity.findViewById(IdResources.filter_container);
        assertTrue(menu(activity).findItem(IdResources.filter).isVisible());
        shadowOf(activity).clickMenuItem(IdResources.filter);
        // 40 rounds of scroller steps with 20 ms of looper time, 0.8 s in total, let the drawer
        // finish opening.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawer.isDrawerOpen(pane));

        ViewGroup categories = (ViewGroup) pane.findViewById(IdResources.filter_categories);
        ToggleButton hike = (ToggleButton) categories.getChildAt(0), bike = (ToggleButton) categories.getChildAt(1);
        assertEquals("Hike", hike.getText().toString());
        // By default Hike and Bike are on and the third category is off.
        assertTrue(hike.isChecked() && bike.isChecked() && !((ToggleButton) categories.getChildAt(2)).isChecked());
        assertEquals(" 0 km - 50 km", text(pane, IdResources.filter_length));
        assertEquals(" All surfaces", text(pane, IdResources.filter_surface_text));
        CheckBox premium = (CheckBox) find(pane, "Only premium");
        assertFalse(premium.isChecked());

        // Turning Hike off leaves Bike alone, and the list reloads to bike routes only.
        hike.performClick();
        waitFor("routes with the bike bit", () -> !titles(adapter).contains("Inn Riverside Walk")
                && titles(adapter).contains("Mittelgebirge Bike Tour"));
        // Run is its own bit: its tours pass neither Hike nor Bike.
        assertFalse(titles(adapter).contains("Sill Gorge Run"));
        // The last category stays on.
        bike.performClick();
        // Clicking the only category still on leaves it checked, so the filter never ends up with
        // no category.
        assertTrue(bike.isChecked());

        RangeBar length = (RangeBar) pane.findViewById(IdResources.filter_length_control);
        // Thumb indices 2 and 4 show as 10 km to 50 km, and only the long bike loop passes.
        length.setThumbIndices(2, 4);
        assertEquals(" 10 km - 50 km", text(pane, IdResources.filter_length));
        waitFor("the long bike loop", () -> titles(adapter).equals(Arrays.asList("Mittelgebirge Bike Tour")));

        premium.performClick();
        last.pause();
        // The pane's state reaches the default preferences only on pause, which is why pause comes
        // before this read.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FilterManager.Premium", false));
        // Rotation keeps the pane's state.
        View rotated = last.resume().recreate().get().findViewById(IdResources.filter_container);
        assertTrue(((CheckBox) find(rotated, "Only premium")).isChecked());
        assertFalse(((ToggleButton) ((ViewGroup) rotated.findViewById(IdResources.filter_categories)).getChildAt(0)).isChecked());
    }

    @Test
    public void lengthOfOnlyTheLastStepKeepsTheRoutesAboveTheStepBefore() throws Exception {
        // The filter is cloned so that moving its thumbs does not change the shared settings the
        // other tests read.
        DistanceFilter length = (DistanceFilter) FennovoSettings.getInstance(RuntimeEnvironment.getApplication())
                .getResource("tour").getDistanceFilter().clone();
        // Both thumbs sit on the last step; 4.2 km fails and 30 km passes, so that step acts as a
        // lower bound, not an exact length.
        length.setLengthIndex(4, 4);
        Route shortRoute = new Route(), longRoute = new Route();
        Route.readFromJson(shortRoute, new JSONObject("{'distance':4200}"));
        Route.readFromJson(longRoute, new JSONObject("{'distance':30000}"));
        // Like the database's "at least 20 km".
        assertFalse(length.passesFilter(shortRoute));
        assertTrue(length.passesFilter(longRoute));
    }

    @Test
    public void sortByTheRouteLineIsKept() throws Exception {
        // The first screen sets its filter pane up before the second one opens with the location
        // already known.
        screen("Nearby", true);
        // A second list opens with the location known: its pane's set-up must not stop the load.
        GenericActivity activity = screen("Nearby", false);
        PoiListAdapter adapter = adapter(activity);
        waitFor("the list", () -> titles(adapter).contains("Inn Riverside Walk"));
        // Sorting by the route line orders by each route's distance from the line, not from its
        // start or end.
        activity.findViewById(IdResources.sort_actual_route).performClick();
        // The river walk's line passes close by, its start and end don't. A later answer of the
        // sources (the server's, with the routes' lines) is sorted the same way.
        waitFor("the route-line order", () -> "Inn Riverside Walk".equals(titles(adapter).get(0)));
        assertEquals("Inn Riverside Walk", titles(adapter).get(0));
        for (int i = 1; i < adapter.getCount(); i++) {
            // Each adjacent pair is non-decreasing by route distance, which includes routes that
            // arrived in later answers.
            assertTrue(adapter.getPoi(i - 1).getRouteDistance() <= adapter.getPoi(i).getRouteDistance());
        }
        last.pause();
        // The choice is saved on pause under the key exactly as spelled here.
        assertEquals("actualRoute", PreferenceManager.getDefaultSharedPreferences(activity).getString("FilterManager..sort", ""));
    }

    @Test
    public void showMapOpensTheMapAndTheMapsListShowsLiveDistances() throws Exception {
        GenericActivity activity = screen("Nearby", true);
        assertTrue(menu(activity).findItem(IdResources.showmap).isVisible());
        shadowOf(activity).clickMenuItem(IdResources.showmap);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWithPOIsFragment.class.getCanonicalName(), map.getStringExtra("fragment_class"));
        // The map opens with ReportScreen false, and the same menu item is handed on.
        assertFalse(map.getBooleanExtra("ReportScreen", true));
        assertEquals("Nearby", ((SidebarMenuItem) map.getParcelableExtra("MenuItem")).getName());

        // The map hands its POIs over under "pois".
        PoiListAdapter nearby = adapter(activity);
        waitFor("the list", () -> nearby.getCount() >= 2);
        // The list under the map reads the POIs passed to it under "pois" instead of loading its
        // own.
        GenericActivity listActivity = host(new Intent(activity, GenericActivity.class)
                .putExtra("fragment_class", POIListFragment.class.getName()).putExtra("MenuItem", item("Map"))
                .putParcelableArrayListExtra("pois", new ArrayList<>(Arrays.asList(nearby.getPoi(0), nearby.getPoi(1)))));
        ListView list = (ListView) find(listActivity.findViewById(android.R.id.content), ListView.class);
        PoiListAdapter adapter = (PoiListAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        double before = adapter.getPoi(0).getDistance();
        // The next fix, ten seconds on, 5.5 km north.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // 0.05 degrees of latitude is about 5.5 km, so the first POI's distance must grow by more
        // than 3 km.
        gps(LAT + 0.05, LNG);
        idle();
        // The adapter's POI objects are updated in place by the new fix, and the label is
        // formatted again from them.
        assertTrue(adapter.getPoi(0).getDistance() - before > 3000);
        assertEquals(DistanceFormatter.formatDistance(adapter.getPoi(0).getDistance(), Unit.Meter, false),
                text(adapter.getView(0, null, list), IdResources.distance));
    }

    @Test
    public void tappingARowOpensTheRouteScreenAndWritesHistory() throws Exception {
        GenericActivity activity = screen("Nearby", true);
        PoiListAdapter adapter = adapter(activity);
        waitFor("the list", () -> adapter.getCount() > 0);
        ((ListView) activity.findViewById(IdResources.list)).performItemClick(null, 0, adapter.getItemId(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
        assertEquals("1002", next.getStringExtra(DetailFragment.KEY_REMOTE_ID));
        waitFor("the history row", () -> {
            // The history row is written in the background, so the table is polled and the cursor
            // is closed after each poll.
            Cursor c = MapDatabaseHelper.getInstance(activity).getReadableDatabase()
                    .rawQuery("SELECT hRemoteID FROM TSHistory", null);
            boolean found = c.moveToFirst() && "1002".equals(c.getString(0));
            c.close();
            return found;
        });
    }
}
