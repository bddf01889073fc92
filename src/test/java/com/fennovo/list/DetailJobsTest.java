/*
 * Drives the POI detail page through the shared helpers in ListTests: each test opens a detail
 * screen by resource and remote id and waits for the HTML that the fragment hands to its WebView.
 * Because the WebView loads nothing by itself here, page events and link clicks are sent to its
 * WebViewClient by hand, and the outcomes are read back from the shadows of the download manager,
 * the started intents and the NFC adapter. POIs that the server does not know are put into the
 * memory cache first, so a retry or a new page finds them there. The last two tests call
 * PoiLookupTask directly on a worker thread to check how its wait ends.
 */
package com.fennovo.list;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNfcAdapter;

import unnamed.CenteredDrawableOverlay;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.PoiLookupTask;
import unnamed.PointOfInterestCache;
import unnamed.ShareHelper;
import unnamed.StringResourceIds;

import static com.fennovo.list.ListTests.*;
import static com.fennovo.testsupport.TaskWorkers.awaitWaiting;
import static com.fennovo.testsupport.TaskWorkers.computeOnWorker;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The detail page, its links and GPX download, share, directions and favorites. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @Before
    public void setUp() {
        // Every test starts from the common state that ListTests builds, rebuilt before each one.
        ListTests.setUp();
    }

    /**
     * Throws ClassCastException if the screen shows something other than a DetailFragment.
     */
    static DetailFragment fragment(GenericActivity activity) {
        return (DetailFragment) shown(activity);
    }

    /**
     * Waits until the fragment's current WebView has received loadDataWithBaseURL and returns the
     * data of the latest call; a recreated view has a new WebView, so this reads the new page.
     */
    static String loaded(GenericActivity activity) throws Exception {
        WebView web = DetailFragment.getWebView(fragment(activity));
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A POI that only the app's memory cache knows, as a list or the map leaves it there. */
    static void cache(String json) throws Exception {
        PointOfInterest poi = new PointOfInterest();
        // org.json accepts the single-quoted keys and strings that the tests pass here.
        PointOfInterest.readFromJson(poi, new JSONObject(json));
        // Stored in the application's cache instance, the same one the detail page and the lookup
        // read.
        PointOfInterestCache.getInstance(RuntimeEnvironment.getApplication()).store(poi);
    }

    @Test
    public void hutPageShowsTitleMapAndTheFilledTemplate() throws Exception {
        GenericActivity activity = detail("hut", "2001");
        View progress = DetailFragment.getProgressBar(fragment(activity));
        // The progress bar is visible until the page reports it has finished loading.
        assertEquals(View.VISIBLE, progress.getVisibility());
        String html = loaded(activity);
        assertTrue(html, html.contains("<h1>Arzler Alm</h1><div class=\"content\"><p>Inn above the town at 1067 m.</p>"));
        assertEquals("Arzler Alm", activity.getSupportActionBar().getTitle().toString());

        FennovoMapView map = (FennovoMapView) find(DetailFragment.getRootLayout(fragment(activity)), FennovoMapView.class);
        // The small map on the page is disabled, so it does not take touch input; its centre must
        // lie within 0.001 degrees of the hut's latitude.
        assertFalse(map.isEnabled());
        assertEquals(47.2875, map.getMapCenter().getLatitude(), 1e-3);
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof CenteredDrawableOverlay));

        WebView web = DetailFragment.getWebView(fragment(activity));
        // Called by hand because nothing finishes a page here; it is this event that hides the
        // progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.GONE, progress.getVisibility());

        // A view made anew, as on the way back from the back stack, gets the page and marker too.
        DetailFragment f = fragment(activity);
        // Detach and attach destroy and rebuild the fragment's view, and commitNow makes both
        // happen before the checks.
        activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(loaded(activity).contains("<h1>Arzler Alm</h1>"));
        map = (FennovoMapView) find(DetailFragment.getRootLayout(f), FennovoMapView.class);
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof CenteredDrawableOverlay));
    }

    @Test
    public void routeDetailFillsTheDistanceAndItsLinksDownloadOrOpenOutside() throws Exception {
        GenericActivity activity = detail("tour", "1002");
        String html = loaded(activity);
        // A route's page adds the distance line, here 2.06 km with 282 m of ascent.
        assertTrue(html, html.contains("<h1>Hungerburg Ascent</h1><div class=\"distance\">2.06km - 282hm △</div>"));
        // Routes show no map on the detail page, unlike the hut above.
        assertNull(find(DetailFragment.getRootLayout(fragment(activity)), FennovoMapView.class));

        WebView web = DetailFragment.getWebView(fragment(activity));
        // true means the client handled the link itself; the native scheme turns into exactly one
        // DownloadManager request.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "native://downloadGPX"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://api.maps.example/gpx/tour/1002.gpx", request.getUri().toString());
        assertEquals("Hungerburg Ascent", request.getTitle().toString());
        // The file is named after the remote id and saved in the Download folder.
        assertTrue(request.getDestination().toString().endsWith("Download/1002.gpx"));

        // A web link is also taken over, but passed on to another app as ACTION_VIEW with the same
        // URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.fennovo.example/tour/1002"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.fennovo.example/tour/1002", outside.getDataString());
        // A link that no app opens leaves the page as it is.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nowhere:1002"));
        // The long click is consumed, so the WebView's own long-press handling does not follow.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
    }

    @Test
    public void unknownPoiShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // 2999 is a remote id that the server does not know.
        GenericActivity activity = detail("hut", "2999");
        View root = DetailFragment.getRootLayout(fragment(activity));
        waitFor("the error", () -> root.findViewById(IdResources.errorText) != null
                && root.findViewById(IdResources.errorText).isShown());
        assertEquals(activity.getString(StringResourceIds.tsi_nopoi), text(root, IdResources.errorText));
        // Directions wait for a POI.
        shadowOf(activity).clickMenuItem(IdResources.directions);
        // With no POI loaded, the directions item does nothing and the activity keeps running.
        assertFalse(activity.isFinishing());
        // Once the POI is known, Retry shows it (from the cache, before the view's first draw).
        cache("{'resource':'hut','remoteid':'2999','id':2999,'title':{'en':'Late Hut'},'content':{'en':'<p>Now here.</p>'}}");
        // Retry loads again, and this time the cache holds the POI, so no server round trip is
        // needed.
        root.findViewById(IdResources.retry).performClick();
        assertTrue(loaded(activity).contains("<p>Now here.</p>"));
        assertFalse(root.findViewById(IdResources.errorText).isShown());
    }

    @Test
    public void shareSendsTheConfiguredTextAndIsHiddenWithoutLink() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // NFC hardware and the system feature must both be present before the page is built,
        // otherwise no push callback is registered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        GenericActivity activity = detail("hut", "2001");
        loaded(activity);
        // Beam pushes the link only while the page is in front.
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertNotNull(nfc.getNdefPushMessageCallback());
        // The callback follows the lifecycle: it is cleared on pause and set again on resume.
        last.pause();
        assertNull(nfc.getNdefPushMessageCallback());
        last.resume();
        assertNotNull(nfc.getNdefPushMessageCallback());
        assertTrue(menu(activity).findItem(IdResources.share).isVisible());
        Intent share = ShareHelper.createShareIntent(activity, FennovoSettings.getInstance(activity),
                DetailFragment.getPoi(fragment(activity)));
        assertEquals("text/plain", share.getType());
        // The text carries the POI's web link, built from its resource and remote id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look at http://www.fennovo.example/hut/2001 in"));

        // A POI known only from this JSON has no link, so the share item stays hidden for it.
        cache("{'resource':'hut','remoteid':'2050','id':2050,'title':{'en':'Bare Hut'},'content':{'en':'<p>x</p>'}}");
        GenericActivity bare = detail("hut", "2050");
        loaded(bare);
        assertFalse(menu(bare).findItem(IdResources.share).isVisible());
    }

    @Test
    public void directionsOfAHutReachTheFirstScreenOfMainActivity() throws Exception {
        GenericActivity activity = detail("hut", "2002");
        loaded(activity);
        assertTrue(menu(activity).findItem(IdResources.directions).isVisible());
        shadowOf(activity).clickMenuItem(IdResources.directions);
        // Robolectric does not carry out navigateUpTo: MainActivity gets the extras the fragment puts.
        PointOfInterest hut = DetailFragment.getPoi(fragment(activity));
        // The test builds MainActivity itself with the same extras the directions action puts, the
        // POI's latitude and longitude.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(activity, MainActivity.class)
                .putExtra("Latitude", hut.getLatitude()).putExtra("Longitude", hut.getLongitude())).setup().get();
        idle();
        Bundle args = main.getSupportFragmentManager().findFragmentById(IdResources.content_frame).getArguments();
        // MainActivity passes both coordinates on as arguments of the fragment in content_frame,
        // unchanged to within 1e-6.
        assertEquals(47.2882, args.getDouble("Latitude"), 1e-6);
        assertEquals(11.3790, args.getDouble("Longitude"), 1e-6);

        GenericActivity route = detail("tour", "1001");
        loaded(route);
        // Directions apply to huts only; a route page hides the item.
        assertFalse(menu(route).findItem(IdResources.directions).isVisible());
    }

    @Test
    public void favoriteNeedsLoginThenTogglesOnTheServer() throws Exception {
        GenericActivity activity = detail("tour", "1003");
        loaded(activity);
        // Signed out, adding a favorite opens the info screen with the favorite layout instead of
        // calling the server.
        shadowOf(activity).clickMenuItem(IdResources.tsi_favorites_add);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoFragment.class.getCanonicalName(), info.getStringExtra("fragment_class"));
        assertEquals(LayoutResources.tsi_fragment_info_favorite, info.getIntExtra(InfoFragment.LAYOUT_ARG, 0));

        // The login screen is built directly rather than from an intent started by the info page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(activity, LoginActivity.class)
                .putExtra("fragment_class", LoginFragment.class.getCanonicalName())).setup().get();
        ((EditText) login.findViewById(IdResources.username)).setText("demo");
        ((EditText) login.findViewById(IdResources.password)).setText("demo123");
        login.findViewById(IdResources.login).performClick();
        waitFor("login", login::isFinishing);
        // Login counts as finished only once the user data saved in the default preferences holds
        // the account's favorites.
        waitFor("the user's favorites", () -> PreferenceManager.getDefaultSharedPreferences(login)
                .getString("pref_user_data", "").contains("Hungerburg"));

        // A new page for the same route reads the signed-in state, so the add item now works.
        GenericActivity loggedIn = detail("tour", "1003");
        loaded(loggedIn);
        assertTrue(menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
        shadowOf(loggedIn).clickMenuItem(IdResources.tsi_favorites_add);
        // Each toggle waits for the server's answer, after which the menu shows only the opposite
        // item.
        waitFor("the remove item", () -> menu(loggedIn).findItem(IdResources.tsi_favorites_remove).isVisible());
        assertFalse(menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
        shadowOf(loggedIn).clickMenuItem(IdResources.tsi_favorites_remove);
        waitFor("the add item", () -> menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
    }

    @Test
    public void anAnswerThatComesBeforeTheLookupWaitsIsNotLost() throws Exception {
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        // The id is the int 2001 here and the string "2001" in the next test, so both constructor
        // forms are used.
        PoiLookupTask task = new PoiLookupTask(app, app.getSettings(), app.getRequestQueue(), app.getTaskExecutor(), "hut", 2001);
        boolean[] answered = {false};
        app.getRequestQueue().addRequestFinishedListener(r -> answered[0] = true);
        // The arrays serve as mutable holders for the lambdas and the worker; out starts as a
        // String, so a worker that never finishes makes the cast below fail.
        Object[] out = {"running"};
        Thread worker;
        // While this thread holds the task's lock the worker can't reach its wait, and the answer is
        // delivered before it does.
        synchronized (task) {
            worker = computeOnWorker(task, out);
            // The answer comes in while this thread still holds the lock, so it is delivered
            // before the worker can wait for it.
            waitFor("the answer", () -> answered[0]);
        }
        // The 2 s bound keeps a worker that is stuck in its wait from hanging the test; isAlive
        // then shows it returned.
        worker.join(2000);
        assertFalse(worker.isAlive());
        // The result is the server's hut 2001, so the early answer was kept rather than dropped.
        assertEquals("Arzler Alm", ((PointOfInterest) out[0]).getTitle("en"));
    }

    @Test
    public void cancellingALookupEndsItsWait() throws Exception {
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        PoiLookupTask task = new PoiLookupTask(app, app.getSettings(), app.getRequestQueue(), app.getTaskExecutor(), "hut", "2001");
        // The result slot is never read; this test only checks that the worker ends.
        Thread worker = computeOnWorker(task, new Object[1]);
        // Both sources answer on the main looper, which stays still until the lookup is cancelled.
        awaitWaiting(worker);
        // Cancelling must wake the worker, which is still waiting because no answer has been
        // delivered yet.
        task.cancel();
        worker.join(2000);
        assertFalse(worker.isAlive());
        // Running the looper now delivers the held-back answers after the lookup was cancelled and
        // its worker has ended.
        idle();
    }
}
