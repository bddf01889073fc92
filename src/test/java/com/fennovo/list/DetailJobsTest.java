package com.fennovo.list;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.testsupport.StubServerRule;
import com.fennovo.views.FennovoMapView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CenteredDrawableOverlay;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.PointOfInterestCache;
import unnamed.ShareHelper;

import static com.fennovo.list.ListJobsTest.find;
import static com.fennovo.list.ListJobsTest.idle;
import static com.fennovo.list.ListJobsTest.menu;
import static com.fennovo.list.ListJobsTest.shown;
import static com.fennovo.list.ListJobsTest.text;
import static com.fennovo.list.ListJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D6–D9: the detail page, its links and GPX download, share, directions and favorites. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @Before
    public void setUp() {
        StubServerRule.ensureStarted();
        StubServerRule.reset();
        ListJobsTest.freshSingletons();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The detail screen as PointOfInterestLauncher and RouteFragment's menu start it. */
    static GenericActivity detail(String resource, String remoteId) {
        Bundle args = new Bundle();
        DetailFragment.putArguments(args, resource, remoteId, "Test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtras(args).putExtra("fragment_class", DetailFragment.class.getCanonicalName());
        GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static WebView web(GenericActivity activity) {
        return DetailFragment.getWebView((DetailFragment) shown(activity));
    }

    static String loaded(final GenericActivity activity) throws Exception {
        waitFor("the page", () -> shadowOf(web(activity)).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web(activity)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void hutPageShowsTitleMapAndTheFilledTemplate() throws Exception {
        GenericActivity activity = detail("hut", "2001");
        DetailFragment fragment = (DetailFragment) shown(activity);
        View progress = DetailFragment.getProgressBar(fragment);
        assertEquals(View.VISIBLE, progress.getVisibility());
        String html = loaded(activity);
        assertTrue(html, html.contains("<h1>Arzler Alm</h1>"));
        assertTrue(html, html.contains("<p>Inn above the town at 1067 m.</p>"));
        assertEquals("Arzler Alm", activity.getSupportActionBar().getTitle().toString());

        FennovoMapView map = (FennovoMapView) find(DetailFragment.getRootLayout(fragment), FennovoMapView.class);
        assertFalse(map.isEnabled());
        assertEquals(47.2875, map.getMapCenter().getLatitude(), 1e-3);
        boolean marker = false;
        for (Object overlay : map.getOverlays()) {
            marker |= overlay instanceof CenteredDrawableOverlay;
        }
        assertTrue(marker);

        // The page's load ends the spinner.
        ShadowWebView shadow = shadowOf(web(activity));
        shadow.getWebViewClient().onPageFinished(web(activity), null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void routeDetailFillsTheDistanceAndItsLinksDownloadOrOpenOutside() throws Exception {
        GenericActivity activity = detail("tour", "1002");
        String html = loaded(activity);
        assertTrue(html, html.contains("<h1>Hungerburg Ascent</h1>"));
        assertTrue(html, html.contains("2.06km - 282hm △"));
        assertTrue(html, html.contains("href=\"native://downloadGPX\""));
        assertNull(find(DetailFragment.getRootLayout((DetailFragment) shown(activity)), FennovoMapView.class));

        WebView web = web(activity);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "native://downloadGPX"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://api.maps.example/gpx/tour/1002.gpx", request.getUri().toString());
        assertEquals("Hungerburg Ascent", request.getTitle().toString());
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("Download/1002.gpx"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.fennovo.example/tour/1002"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.fennovo.example/tour/1002", outside.getDataString());
        // Long-press is swallowed.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
    }

    @Test
    public void unknownPoiShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        GenericActivity activity = detail("hut", "2999");
        View root = DetailFragment.getRootLayout((DetailFragment) shown(activity));
        waitFor("the error", () -> root.findViewById(IdResources.errorText) != null
                && root.findViewById(IdResources.errorText).isShown());
        assertEquals(activity.getString(unnamed.StringResourceIds.tsi_nopoi), text(root, IdResources.errorText));
        // Once the POI is known, Retry shows it.
        PointOfInterest hut = new PointOfInterest();
        PointOfInterest.readFromJson(hut, new JSONObject("{'resource':'hut','remoteid':'2999','id':2999,"
                + "'lat':47.3,'lng':11.4,'title':{'en':'Late Hut'},'content':{'en':'<p>Now here.</p>'}}"));
        PointOfInterestCache.getInstance(activity).store(hut);
        root.findViewById(IdResources.retry).performClick();
        assertTrue(loaded(activity).contains("<p>Now here.</p>"));
        assertFalse(root.findViewById(IdResources.errorText).isShown());
    }

    @Test
    public void shareSendsTheConfiguredTextAndIsHiddenWithoutLink() throws Exception {
        GenericActivity activity = detail("hut", "2001");
        loaded(activity);
        Menu menu = menu(activity);
        assertTrue(menu.findItem(IdResources.share).isVisible());
        PointOfInterest hut = DetailFragment.getPoi((DetailFragment) shown(activity));
        Intent share = ShareHelper.createShareIntent(activity, FennovoSettings.getInstance(activity), hut);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Look at http://www.fennovo.example/hut/2001 in"));

        // A POI without a link: the share item is hidden.
        PointOfInterest plain = new PointOfInterest();
        PointOfInterest.readFromJson(plain, new JSONObject("{'resource':'hut','remoteid':'2050','id':2050,"
                + "'lat':47.3,'lng':11.4,'title':{'en':'Bare Hut'},'content':{'en':'<p>x</p>'}}"));
        PointOfInterestCache.getInstance(activity).store(plain);
        GenericActivity bare = detail("hut", "2050");
        loaded(bare);
        assertFalse(menu(bare).findItem(IdResources.share).isVisible());
    }

    @Test
    public void directionsOfAHutReachTheFirstScreenOfMainActivity() throws Exception {
        GenericActivity activity = detail("hut", "2002");
        loaded(activity);
        assertTrue(menu(activity).findItem(IdResources.directions).isVisible());
        // Robolectric does not carry out navigateUpTo: MainActivity gets the extras the fragment puts.
        shadowOf(activity).clickMenuItem(IdResources.directions);
        PointOfInterest hut = DetailFragment.getPoi((DetailFragment) shown(activity));
        Intent up = new Intent(activity, MainActivity.class).putExtra("Latitude", hut.getLatitude())
                .putExtra("Longitude", hut.getLongitude());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, up).setup().get();
        idle();
        Bundle args = main.getSupportFragmentManager().findFragmentById(IdResources.content_frame).getArguments();
        assertEquals(47.2882, args.getDouble("Latitude"), 1e-6);
        assertEquals(11.3790, args.getDouble("Longitude"), 1e-6);

        // Routes have no directions.
        GenericActivity route = detail("tour", "1001");
        loaded(route);
        assertFalse(menu(route).findItem(IdResources.directions).isVisible());
    }

    @Test
    public void favoriteNeedsLoginThenTogglesOnTheServer() throws Exception {
        GenericActivity activity = detail("tour", "1003");
        loaded(activity);
        assertTrue(menu(activity).findItem(IdResources.tsi_favorites_add).isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(IdResources.tsi_favorites_add));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoFragment.class.getCanonicalName(), info.getStringExtra("fragment_class"));
        assertEquals(LayoutResources.tsi_fragment_info_favorite, info.getIntExtra(InfoFragment.LAYOUT_ARG, 0));

        logIn();
        GenericActivity loggedIn = detail("tour", "1003");
        loaded(loggedIn);
        assertTrue(menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
        assertTrue(shadowOf(loggedIn).clickMenuItem(IdResources.tsi_favorites_add));
        waitFor("the remove item", () -> menu(loggedIn).findItem(IdResources.tsi_favorites_remove).isVisible());
        assertFalse(menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
        assertTrue(shadowOf(loggedIn).clickMenuItem(IdResources.tsi_favorites_remove));
        waitFor("the add item", () -> menu(loggedIn).findItem(IdResources.tsi_favorites_add).isVisible());
    }

    private static void logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("fragment_class", LoginFragment.class.getCanonicalName())).setup().get();
        ((EditText) login.findViewById(IdResources.username)).setText("demo");
        ((EditText) login.findViewById(IdResources.password)).setText("demo123");
        login.findViewById(IdResources.login).performClick();
        waitFor("login", login::isFinishing);
    }
}
