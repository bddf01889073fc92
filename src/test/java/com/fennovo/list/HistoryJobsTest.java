/*
 * Exercises the history screen and the adapter its rows share with the other lists. Visits are
 * recorded by opening a detail page and then launching its POI the way a list row does, which
 * writes a row into the TSHistory table. The screen is then opened anew, and its adapter, grid,
 * empty header and clear menu item are checked as the history fills and empties. Dropping the
 * table makes loading fail, which shows the error banner. The last test calls
 * PoiListAdapter.getView with a recycled row to check that no data from the previous POI remains
 * on it.
 */
package com.fennovo.list;

import android.view.*;
import android.widget.*;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.HistoryFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.IdResources;
import unnamed.MapDatabaseHelper;
import unnamed.PoiListAdapter;
import unnamed.PointOfInterestLauncher;
import unnamed.StringResourceIds;

import static com.fennovo.list.ListTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The history grid, its empty view, clear and load error; and the rows' recycling. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Before
    public void setUp() {
        ListTests.setUp();
    }

    /** Opens a POI as a list row does, once its detail page has loaded it. */
    private static void visit(String resource, String remoteId) throws Exception {
        // The page has to load first, because launch needs the POI object that the detail fragment
        // has read.
        GenericActivity detail = detail(resource, remoteId);
        DetailJobsTest.loaded(detail);
        PointOfInterestLauncher.launch(DetailFragment.getPoi(DetailJobsTest.fragment(detail)), null,
                FennovoSettings.getInstance(detail), detail, ((FennovoApplication) detail.getApplication()).getTaskExecutor(), "Test");
        Thread.sleep(20);
    }

    @Test
    public void historyShowsVisitsNewestFirstAndClearEmptiesIt() throws Exception {
        GenericActivity empty = screen("History", false);
        waitFor("the empty view", () -> empty.findViewById(IdResources.emptyHeader) != null);
        assertEquals(View.VISIBLE, empty.findViewById(IdResources.emptyHeader).getVisibility());
        // The empty header image is tinted through a color filter, not drawn with its raw colours.
        assertNotNull(((ImageView) empty.findViewById(IdResources.emptyHeader)).getColorFilter());
        assertFalse(menu(empty).findItem(IdResources.clear).isVisible());

        visit("hut", "2001");
        visit("tour", "1002");
        GenericActivity activity = screen("History", false);
        PoiListAdapter adapter = HistoryFragment.getAdapter((HistoryFragment) shown(activity));
        waitFor("the history", () -> adapter.getCount() == 2);
        // Newest first: the tour was visited after the hut, so it comes first.
        assertEquals(Arrays.asList("Hungerburg Ascent", "Arzler Alm"), titles(adapter));
        GridView grid = (GridView) activity.findViewById(IdResources.list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Position 1 is the hut, whose row still shows a distance.
        assertEquals(View.VISIBLE, adapter.getView(1, null, grid).findViewById(IdResources.distance).getVisibility());
        assertTrue(menu(activity).findItem(IdResources.clear).isVisible());

        // A cell opens its POI: a hut in the detail page.
        grid.performItemClick(null, 1, adapter.getItemId(1));
        assertEquals(DetailFragment.class.getCanonicalName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("fragment_class"));

        // Clear empties the table; once the looper has run, the grid is gone, the empty header is
        // back and clear hides itself.
        shadowOf(activity).clickMenuItem(IdResources.clear);
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.emptyHeader).getVisibility());
        assertFalse(menu(activity).findItem(IdResources.clear).isVisible());
    }

    @Test
    public void aLoadErrorShowsTheBannerAndTheEmptyView() throws Exception {
        // With the table dropped, the history query fails, and the screen shows the error banner
        // as well as the empty view.
        MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DROP TABLE TSHistory");
        GenericActivity activity = screen("History", false);
        String message = activity.getString(StringResourceIds.fragment_history_error);
        waitFor("the banner", () -> find(activity.getWindow().getDecorView(), message) != null);
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.emptyHeader).getVisibility());
    }

    @Test
    public void recycledRowsShowTheirOwnLengthAndNoStaleThumbnail() throws Exception {
        GenericActivity activity = screen("History", false);
        FennovoSettings settings = FennovoSettings.getInstance(activity);
        // Setting this flag makes each row show the POI's length in place of the subtitle.
        settings.getPOIListSettings().showDistanceInsteadOfSubtitle = true;
        PointOfInterest hut = new PointOfInterest();
        PointOfInterest.readFromJson(hut, new JSONObject("{'resource':'hut','remoteid':'2060','id':2060,"
                + "'title':{'en':'Hut'},'thumbnail':'http://www.routes.example/media/thumbs/2060.png'}"));
        Route route = new Route();
        JSONObject json = new JSONObject("{'resource':'tour','remoteid':'1060','id':1060,'title':{'en':'Route'},"
                + "'distance':4200,'altitude':300}");
        // A route needs both readers: the general POI fields and then the route fields such as
        // distance.
        PointOfInterest.readFromJson(route, json);
        Route.readFromJson(route, json);
        PoiListAdapter adapter = new PoiListAdapter(settings, activity, "History");
        adapter.setItems(Arrays.asList(new ResultPointOfInterest(hut, true, null), new ResultPointOfInterest(route, true, null)));
        ListView parent = new ListView(activity);
        // The first row has its POI's id too.
        assertEquals(2060, adapter.getItemId(0));
        View row = adapter.getView(0, null, parent);
        ((ImageView) row.findViewById(IdResources.image)).setImageResource(android.R.drawable.ic_menu_camera);
        // The hut's row, recycled for the route, which has no thumbnail.
        View recycled = adapter.getView(1, row, parent);
        // 4200 m is shown as 4.20km, the route's own length, not anything from the hut.
        assertEquals("4.20km", text(recycled, IdResources.length));
        // The route has no thumbnail, so binding must clear the image the hut's row carried.
        assertNull(((ImageView) recycled.findViewById(IdResources.image)).getDrawable());
    }
}
