/*
 * Robolectric tests for MainActivity's drawer entries (Settings and the About web page), the
 * licences screen and the in-app banners shown by NotificationHelper. Tests start MainActivity,
 * open a drawer entry by finding the TextView whose text equals its title and clicking that view's
 * parent, then read the fragment placed in the content frame. Banners are found by scanning a
 * container's direct children for the errorview id, so the count after each show or dismiss shows
 * whether one was added or removed.
 */
package com.fennovo.settingsweb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.FennovoPreferencesFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.OpenSourceFragment;
import com.fennovo.fragments.UrlViewFragment;
import com.fennovo.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.IdResources;
import unnamed.NotificationHelper;
import unnamed.NotificationType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen, licences, web-page items and in-app banners. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWebJobsTest {

    @Before
    public void server() {
        // Runs before every test so network-backed screens have a server to answer them.
        StubServerRule.ensureStarted();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // After setup, idling runs work the activity posted while starting, so the drawer is
        // populated.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View find(View view, String text) {
        // An exact text match through contentEquals; the method returns null when no TextView in
        // the tree has that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void openItem(MainActivity activity, String title) {
        ((View) find(activity.findViewById(IdResources.left_drawer), title).getParent()).performClick();
        idle();
    }

    /**
     * Only direct children are checked, so a banner nested deeper would not be counted.
     */
    private static List<View> banners(ViewGroup group) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == IdResources.errorview) {
                found.add(group.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void settingsShowsUnitsZoomLoginLicencesAndVersion() {
        MainActivity activity = start();
        openItem(activity, "Settings");
        // The settings screen is a platform preference fragment, so it is found through
        // getFragmentManager rather than the support manager.
        FennovoPreferencesFragment fragment = (FennovoPreferencesFragment)
                activity.getFragmentManager().findFragmentById(IdResources.content_frame);

        // The unit list shows its chosen entry (en-US starts with feet).
        assertEquals("Imperial (mi, ft)", fragment.findPreference("pref_disunit").getSummary().toString());
        assertTrue(fragment.findPreference("pref_zoombtn") instanceof CheckBoxPreference);
        // The version summary starts with a version line and a build line.
        assertTrue(fragment.findPreference("pref_version").getSummary().toString().startsWith("Version: 1.0\nBuild: 1"));

        // Logged out, the login entry is titled "Login" and opens LoginActivity with LoginFragment.
        Preference login = fragment.findPreference("login");
        assertEquals("Login", login.getTitle().toString());
        // Calling the click listener directly runs the same code a tap on the preference would.
        login.getOnPreferenceClickListener().onPreferenceClick(login);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LoginFragment.class.getCanonicalName(), started.getStringExtra("fragment_class"));

        // The licences entry opens the licences screen in GenericActivity.
        Preference licences = fragment.findPreference("opensource_licenses");
        licences.getOnPreferenceClickListener().onPreferenceClick(licences);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(OpenSourceFragment.class.getCanonicalName(), started.getStringExtra("fragment_class"));
    }

    @Test
    public void licencesScreenShowsTheLicencesResource() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
        intent.putExtra("fragment_class", OpenSourceFragment.class.getCanonicalName());
        GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // The licences fragment's root view is the WebView itself.
        WebView webView = (WebView) activity.getSupportFragmentManager().findFragmentById(IdResources.contentZ).getView();
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("text/html", data.mimeType);
        // The HTML passed to loadDataWithBaseURL names the bundled libraries and their licence.
        assertTrue(data.data.contains("Gson"));
        assertTrue(data.data.contains("Apache License 2.0"));
    }

    @Test
    public void webPageItemLoadsItsUrlWithSpinnerMailtoAndLongPress() {
        MainActivity activity = start();
        openItem(activity, "About");
        UrlViewFragment fragment = (UrlViewFragment)
                activity.getSupportFragmentManager().findFragmentById(IdResources.content_frame);
        ViewGroup root = (ViewGroup) fragment.getView();
        // The layout puts the WebView first and the spinner second; a reorder breaks these casts.
        WebView webView = (WebView) root.getChildAt(0);
        ProgressBar spinner = (ProgressBar) root.getChildAt(1);
        assertEquals("http://api.maps.example/pages/about.html?l=en", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Simulating onPageFinished is the only thing that hides the spinner here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, spinner.getVisibility());

        // mailto links are handled outside the WebView: the client returns true and starts an
        // ACTION_VIEW intent with the same address.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@fennovo.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:info@fennovo.example", mail.getDataString());
        // Other links stay in the WebView.
        assertTrue(!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://api.maps.example/forgot"));
        // Long presses on the page are consumed, since the listener returns true.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
    }

    @Test
    public void bannerShowsOverTheContentOnceAndATapDismissesIt() {
        MainActivity activity = start();
        FennovoApplication app = (FennovoApplication) activity.getApplication();
        ViewGroup content = (ViewGroup) activity.findViewById(IdResources.content_frame);

        // Without an explicit container the banner is added over the content frame.
        NotificationHelper.show(NotificationType.Success, activity, app.getSettings(), "Saved", "All done");
        idle();
        List<View> shown = banners(content);
        assertEquals(1, shown.size());
        assertEquals("Saved", ((TextView) shown.get(0).findViewById(IdResources.errortitle)).getText().toString());
        assertEquals("All done", ((TextView) shown.get(0).findViewById(IdResources.errorsubtitle)).getText().toString());

        // The same message twice in a row is shown once.
        NotificationHelper.show(NotificationType.Success, activity, app.getSettings(), "Saved", "All done");
        idle();
        assertEquals(1, banners(content).size());

        shown.get(0).performClick();
        // The tap starts the dismissal; one second of looper time lets it finish and remove the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, banners(content).size());
    }

    @Test
    public void everyBannerTypeHasItsStyleAndAPausedActivityUsesTheGivenContainer() {
        // The activity is paused before showing, and this overload is given the drawer as the
        // container to add banners to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
        idle();
        FennovoApplication app = (FennovoApplication) activity.getApplication();
        ViewGroup container = (ViewGroup) activity.findViewById(IdResources.left_drawer);
        for (NotificationType type : new NotificationType[] {NotificationType.Success, NotificationType.Message,
                NotificationType.Warning, NotificationType.Error}) {
            NotificationHelper.show(type, activity, container, app.getSettings(), "Note " + type, "");
            idle();
            List<View> shown = banners(container);
            assertEquals(1, shown.size());
            assertNotNull(shown.get(0).getBackground());
            // The configured text color (black only for warnings) and sizes of 16 and 14 sp.
            TextView title = (TextView) shown.get(0).findViewById(IdResources.errortitle);
            TextView subTitle = (TextView) shown.get(0).findViewById(IdResources.errorsubtitle);
            // Every type has a background; text is black only for warnings and white otherwise,
            // the same for both lines.
            assertEquals(type == NotificationType.Warning ? Color.BLACK : Color.WHITE, title.getCurrentTextColor());
            assertEquals(title.getCurrentTextColor(), subTitle.getCurrentTextColor());
            float sp = activity.getResources().getDisplayMetrics().scaledDensity;
            // Sizes are 16 and 14 sp, so at a scaledDensity of 2.0 they are 32 and 28 px.
            assertEquals(16 * sp, title.getTextSize(), 0.01f);
            assertEquals(14 * sp, subTitle.getTextSize(), 0.01f);
            // Dismissing and idling one second clears the banner, so the next type's check starts
            // from zero and expects exactly one.
            NotificationHelper.dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
