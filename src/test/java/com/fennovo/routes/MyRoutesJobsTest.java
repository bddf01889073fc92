/*
 * Robolectric tests of My Routes opened from the drawer. Signed out, the screen shows a login
 * container whose button starts LoginActivity. Signed in, it loads the account's routes and
 * favourites from the local server into two grid pages of cards, and a card opens RouteFragment.
 * An emptied account shows both empty states. Server state is reset before each test; sign-in and
 * data changes go through the app's own Volley requests, and idle and waitFor come from
 * RouteJobsTest. The activity controller is kept in a static field so a test can pause and resume
 * the screen.
 */
package com.fennovo.routes;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.MyRoutesFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdResources;
import unnamed.FavoriteRequest;
import unnamed.OAuthPasswordRequest;
import unnamed.DeleteRouteRequest;

import static com.fennovo.routes.RouteJobsTest.idle;
import static com.fennovo.routes.RouteJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Routes from the sidebar, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyRoutesJobsTest {

    @Before
    public void server() {
        StubServerRule.ensureStarted();
        // The reset keeps one test's deletes and favourite changes from reaching the next.
        StubServerRule.reset();
    }

    /** Logs in through the app's own OAuth request, as the login screen does. */
    private static void logIn(String user, String password) throws Exception {
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        // No listeners are passed; sign-in counts as done once the request has stored the
        // outdoorish_login preference.
        app.getRequestQueue().add(OAuthPasswordRequest.create(user, password, null, null, app.getResources(),
                app.getSettings().getOutdoorish(), PreferenceManager.getDefaultSharedPreferences(app)));
        waitFor("login", () -> PreferenceManager.getDefaultSharedPreferences(app).contains("outdoorish_login"));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A matching view is added and not searched further, so matches nested inside another
        // match are skipped.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly, or
     * null.
     */
    private static TextView text(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView t : all) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Opens My Routes from the sidebar. */
    private static MyRoutesFragment openMyRoutes(MainActivity main) {
        View row = text(main.findViewById(IdResources.left_drawer), "My Routes");
        // The label has no listener, so the loop climbs to the row that handles the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        return (MyRoutesFragment) main.getSupportFragmentManager().findFragmentById(IdResources.content_frame);
    }

    /**
     * Static so the test methods can pause and resume the screen startMain built.
     */
    private static ActivityController<MainActivity> controller;

    private static MainActivity startMain() {
        // Metre units give the "km"/"m" and "hm" formats the checks below match; commit() writes
        // at once, before the activity reads the setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_disunit", "meter").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void deleteRoute(FennovoApplication app, String id, Runnable done) {
        // Only a success calls done; the error listener is null.
        app.getRequestQueue().add(new DeleteRouteRequest(app.getSettings(), r -> done.run(), null, app,
                PreferenceManager.getDefaultSharedPreferences(app), id));
    }

    @Test
    public void loggedOutOffersTheLoginScreen() {
        MainActivity main = startMain();
        View root = openMyRoutes(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(IdResources.login_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(IdResources.content).getVisibility());
        root.findViewById(IdResources.login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
    }

    @Test
    public void loggedInShowsRoutesAndFavoritesAsCardsThatOpenTheRoute() throws Exception {
        logIn("demo", "demo123");
        MainActivity main = startMain();
        MyRoutesFragment f = openMyRoutes(main);
        View root = f.getView();
        // The content shows once the lists have loaded, and by then the progress view is gone.
        waitFor("content", () -> root.findViewById(IdResources.content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(IdResources.progress).getVisibility());
        assertEquals(0f, main.getSupportActionBar().getElevation(), 0f);

        ViewPager pager = (ViewPager) root.findViewById(IdResources.pager);
        assertEquals("My routes", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Favorites", pager.getAdapter().getPageTitle(1).toString());
        List<GridView> grids = new ArrayList<>();
        collect(pager, GridView.class, grids);
        assertEquals(2, grids.size());
        // The order of the two grids is not relied on; the one holding "Evening Stroll" is taken
        // as the routes grid.
        GridView routes = text(grids.get(0), "Evening Stroll") != null ? grids.get(0) : grids.get(1);
        GridView favorites = routes == grids.get(0) ? grids.get(1) : grids.get(0);

        // Own routes: newest first, the private one with a lock.
        View stroll = card(routes, "Evening Stroll");
        View trail = card(routes, "Nordkette Trail");
        assertEquals(View.VISIBLE, lock(stroll).getVisibility());
        assertEquals(View.GONE, lock(trail).getVisibility());
        // Length in km and ascent in hm.
        String length = ((TextView) trail.findViewById(IdResources.length)).getText().toString();
        String ascent = ((TextView) trail.findViewById(IdResources.altitude)).getText().toString();
        // Digits with dots or commas, then "m" or "km"; the ascent is whole digits followed by
        // "hm".
        assertTrue(length, length.matches("[\\d.,]+k?m"));
        assertTrue(ascent, ascent.matches("\\d+hm"));
        assertNotNull(card(favorites, "Hungerburg Ascent"));
        assertNotNull(card(favorites, "Patscherkofel Panorama"));

        // A card opens the route with its title and bounds.
        int position = routes.getPositionForView(trail);
        // Clicks the card with its own position and item id, as a tap on the grid would.
        routes.performItemClick(trail, position, routes.getItemIdAtPosition(position));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteFragment.class.getCanonicalName(), next.getStringExtra("fragment_class"));
        assertEquals("tour", next.getStringExtra(DetailFragment.KEY_RESOURCE));
        assertEquals("Nordkette Trail", next.getStringExtra(FennovoFragment.TITLE_KEY));
        double[] bounds = next.getDoubleArrayExtra(RouteFragment.BOUNDS_KEY);
        assertEquals(4, bounds.length);
        // Each of the first two values must be larger than the matching value among the last two.
        assertTrue(bounds[0] > bounds[2] && bounds[1] > bounds[3]);

        // Back on the screen after a change elsewhere, the refetched lists replace the pages. The
        // user is kept only when newer, and Last-Modified counts whole seconds.
        Thread.sleep(1100);
        final boolean[] deleted = {false};
        // Deleting route 3002 on the server is checked below by "Nordkette Trail" going away while
        // "Evening Stroll" stays.
        deleteRoute((FennovoApplication) main.getApplication(), "3002", () -> deleted[0] = true);
        waitFor("deleted", () -> deleted[0]);
        // Pausing and resuming makes the screen fetch its lists again.
        controller.pause().resume();
        waitFor("refetched", () -> root.findViewById(IdResources.content).getVisibility() == View.VISIBLE
                && text(pager, "Nordkette Trail") == null);
        assertNotNull(text(pager, "Evening Stroll"));
    }

    @Test
    public void anAccountWithoutRoutesShowsBothEmptyStates() throws Exception {
        logIn("demo", "demo123");
        // Empties the account with the app's own delete and favourite requests.
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        final int[] answers = {0};
        // Two own routes are deleted and two favourites are sent the favourite request again;
        // answers counts the four successes before the screen opens.
        for (String id : new String[] {"3001", "3002"}) {
            deleteRoute(app, id, () -> answers[0]++);
        }
        for (String id : new String[] {"1002", "1005"}) {
            app.getRequestQueue().add(new FavoriteRequest(id, app.getSettings(), r -> answers[0]++, null, app,
                    PreferenceManager.getDefaultSharedPreferences(app)));
        }
        waitFor("emptied", () -> answers[0] == 4);
        MainActivity main = startMain();
        View root = openMyRoutes(main).getView();
        waitFor("content", () -> root.findViewById(IdResources.content).getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) root.findViewById(IdResources.pager);
        // Each page then shows its own empty title string.
        assertNotNull(text(pager, main.getString(com.fennovo.R.string.myroutes_routes_empty_title)));
        assertNotNull(text(pager, main.getString(com.fennovo.R.string.myroutes_favorites_empty_title)));
    }

    private static View card(GridView grid, String title) {
        // Fails, naming the title, when no card shows it.
        TextView t = text(grid, title);
        assertNotNull(title, t);
        View v = t;
        // Climbs from the title to the grid's direct child, which is the whole card.
        while (v.getParent() != grid) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The lock icon RouteViewHolder adds to the category images. */
    private static ImageView lock(View card) {
        ViewGroup images = (ViewGroup) card.findViewById(IdResources.categoryimages);
        // The lock is taken as the last child of the category images.
        return (ImageView) images.getChildAt(images.getChildCount() - 1);
    }
}
