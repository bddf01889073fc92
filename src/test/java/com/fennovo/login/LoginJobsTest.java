/*
 * Robolectric tests for login against the stub server. They open LoginActivity, MainActivity and
 * GenericActivity screens, drive the form, the settings entry and the Facebook Session, then check
 * stored preferences, SessionManager state and the sidebar header. Every screen built through open
 * or startMain is recorded in screens, so closeScreens can destroy what a test left running;
 * awaitClosed takes a screen down as soon as it finishes. Answers from other threads are awaited
 * with await, which idles the main looper while the clock moves. Two nested application classes
 * store a login before the app starts, for the start-up refresh tests.
 */
package com.fennovo.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.Settings;
import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.FennovoPreferencesFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.UrlViewFragment;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.Outdoorish;
import com.fennovo.testsupport.StubServerRule;
import com.fennovo.testsupport.TestFennovoApplication;
import com.fennovo.views.LoggedInHeaderView;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import unnamed.DesCipher;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LoginTask;
import unnamed.SessionManager;

import static com.fennovo.testsupport.TaskWorkers.computeOnWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Login screen, password and Facebook login, register pages, logout, header, start-up refresh, migration. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The same key encrypts the login that StoredLoginApp writes and decrypts it again in
     * storedAccessToken.
     */
    private static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * Runs before each test, so the server is up before any screen sends a request.
     */
    @Before
    public void server() {
        StubServerRule.ensureStarted();
    }

    private static FennovoApplication app() {
        return (FennovoApplication) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: Volley, Picasso and the Facebook task answer from their own threads. */
    private static void await(String what, BooleanSupplier done) {
        // A thirty-second wall-clock limit; fail throws, which is what ends the loop on timeout.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The clock moves along, as Picasso's dispatcher batches its results on a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Parking the test thread 20 ms gives the request and image threads real time to post
            // to the main looper.
            LockSupport.parkNanos(20_000_000L);
        }
    }

    /**
     * Joins the text of every TextView under the view, depth-first, one per line; other leaf views
     * add nothing. Tests search the result for messages anywhere inside a container.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Depth-first with the view itself checked first; returns the first match cast to the type, or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Controllers of every screen the test opened, in opening order, so closeScreens can take down
     * what is still alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <A extends GenericActivity> A open(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Waits until the screen finishes, then destroys it as the host does (Robolectric leaves it alive). */
    private void awaitClosed(String what, Activity activity) {
        // Only the controller holding this very activity is taken down; closeScreens later skips
        // it because it is already destroyed.
        await(what, activity::isFinishing);
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
            }
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Screens that awaitClosed already destroyed are skipped here.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private LoginActivity openLogin() {
        // Opens the login screen directly with LoginFragment as its fragment, without going
        // through the settings entry.
        return open(LoginActivity.class, new Intent(app(), LoginActivity.class)
                .putExtra("fragment_class", LoginFragment.class.getCanonicalName()));
    }

    private static void type(GenericActivity activity, String username, String password) {
        ((EditText) activity.findViewById(IdResources.username)).setText(username);
        ((EditText) activity.findViewById(IdResources.password)).setText(password);
    }

    /**
     * Logs in with the demo account and returns only after the login screen has finished and been
     * destroyed, so later steps start from a valid session.
     */
    private void logIn() {
        LoginActivity login = openLogin();
        type(login, "demo", "demo123");
        login.findViewById(IdResources.login).performClick();
        awaitClosed("login", login);
    }

    private MainActivity startMain() {
        // Built with Robolectric's default intent and recorded like the other screens, so it is
        // torn down after the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        idle();
        return main.get();
    }

    /** Opens Settings through the sidebar and returns its login entry. */
    private static Preference loginEntry(MainActivity main) {
        // The sidebar label may sit in a child view without a listener, so the walk climbs parents
        // until it reaches one that has an OnClickListener.
        View clickable = findText(main.findViewById(IdResources.left_drawer), "Settings");
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        idle();
        // The preferences fragment is looked up through getFragmentManager, the framework manager,
        // not the support one.
        return ((FennovoPreferencesFragment) main.getFragmentManager().findFragmentById(IdResources.content_frame)).findPreference("login");
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void click(Preference preference) {
        // Calls the click listener directly rather than simulating a touch, then idles so work it
        // posts has run.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    @Test
    public void loginScreenOpensFromSettingsAndInlineAndClosesWhenLoggedIn() {
        Preference entry = loginEntry(startMain());
        assertEquals("Login", entry.getTitle().toString());
        click(entry);
        // getNextStartedActivity only hands back the recorded intent; the screen is then built
        // from it by open.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, started);
        assertFalse(login.isFinishing());
        // Standalone: darkened background picture and header from the assets, the whole form.
        assertNotNull(((ImageView) login.findViewById(IdResources.background)).getDrawable());
        assertNotNull(((ImageView) login.findViewById(IdResources.header)).getDrawable());
        String form = texts(login.findViewById(IdResources.mainLogin));
        assertTrue(form, form.contains("Create account") && form.contains("Forgot password?"));
        assertEquals(View.GONE, login.findViewById(IdResources.progress).getVisibility());

        // The info screens embed the inline form (no background), as FavoriteMenuController opens them.
        GenericActivity info = open(GenericActivity.class, new Intent(app(), GenericActivity.class)
                .putExtra("fragment_class", InfoFragment.class.getCanonicalName())
                .putExtra(InfoFragment.LAYOUT_ARG, LayoutResources.tsi_fragment_info_favorite)
                .putExtra(LoginFragment.standaloneExtra, false));
        // Inline form: the username field is there but the background view is not.
        assertNotNull(info.findViewById(IdResources.username));
        assertNull(info.findViewById(IdResources.background));

        logIn();
        // With a valid session, the login screen finishes during its own setup.
        assertTrue(openLogin().isFinishing());
    }

    @Test
    public void passwordLoginLocksTheFormStoresTheUserAndShowsIt() {
        MainActivity main = startMain();
        LoggedInHeaderView header = find(main.findViewById(IdResources.left_drawer), LoggedInHeaderView.class);
        assertEquals(View.GONE, header.findViewById(IdResources.username).getVisibility());

        LoginActivity login = openLogin();
        type(login, "demo", "demo123");
        login.findViewById(IdResources.login).performClick();
        // Checked right after the click, before any answer arrives: the progress view is showing
        // and the fields are disabled.
        assertEquals(View.VISIBLE, login.findViewById(IdResources.progress).getVisibility());
        assertFalse(login.findViewById(IdResources.username).isEnabled());
        awaitClosed("login", login);

        // A separate SessionManager on the app's Outdoorish settings checks the session the login
        // left.
        SessionManager session = new SessionManager(app(), app().getSettings().getOutdoorish());
        assertTrue(session.isSessionValid());
        assertEquals("Demo Walker", session.loadUser().getDisplayname());
        // The sidebar header follows: name, round avatar, blurred route preview behind.
        TextView name = (TextView) header.findViewById(IdResources.username);
        assertEquals("Demo Walker", name.getText().toString());
        ImageView avatar = (ImageView) header.findViewById(IdResources.avatar);
        // The picture cross-fades in from the placeholder (or comes from memory); the header draws all along.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888));
        await("avatar", () -> {
            header.draw(canvas);
            // A GradientDrawable counts as the placeholder, so any other non-null drawable means
            // the picture has arrived.
            return avatar.getDrawable() != null && !(avatar.getDrawable() instanceof GradientDrawable);
        });
        await("preview", () -> header.findViewById(IdResources.protection).getVisibility() == View.VISIBLE);
        assertEquals("Logged in as demo", loginEntry(main).getSummary().toString());
    }

    @Test
    public void wrongPasswordByEnterKeyShowsTheCredentialsMessageUnreported() {
        LoginActivity login = openLogin();
        type(login, "demo", "wrong");
        // Cleared so only log entries from this attempt are inspected below.
        ShadowLog.clear();
        ((EditText) login.findViewById(IdResources.password)).onEditorAction(EditorInfo.IME_NULL);
        View container = login.findViewById(IdResources.mainLogin);
        await("message", () -> texts(container).contains("Wrong username or password."));
        assertTrue(texts(container).contains("Login failed."));
        // After the failure the form is usable again: progress hidden, button enabled, screen
        // still open, nobody logged in.
        assertEquals(View.GONE, login.findViewById(IdResources.progress).getVisibility());
        assertTrue(login.findViewById(IdResources.login).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(app(), app().getSettings().getOutdoorish()).isLoggedIn());
        // No ErrorReporter entry may start with "reported": wrong credentials are an expected
        // outcome, not one to report.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorReporter")) {
            assertFalse(item.msg, item.msg.startsWith("reported"));
        }
    }

    @Test
    public void timeoutShowsNoConnection() throws Exception {
        Outdoorish outdoorish = app().getSettings().getOutdoorish();
        // The server field is private, so it is replaced by reflection and the shipped value
        // restored in finally, even when the test fails.
        Field server = Outdoorish.class.getDeclaredField("server");
        server.setAccessible(true);
        Object shipped = server.get(outdoorish);
        // A socket that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.set(outdoorish, "http://127.0.0.1:" + silent.getLocalPort());
            LoginActivity login = openLogin();
            type(login, "demo", "demo123");
            login.findViewById(IdResources.login).performClick();
            View container = login.findViewById(IdResources.mainLogin);
            await("message", () -> texts(container).contains("No connection to the server."));
            assertTrue(login.findViewById(IdResources.login).isEnabled());
        } finally {
            server.set(outdoorish, shipped);
        }
    }

    /**
     * The device's https: Android's HttpURLConnection is OkHttp's (the JDK's one, which Robolectric
     * leaves in place, refuses the chunked-mode GET the Facebook SDK sends), and its trusted
     * certificates include the stand-in's (from the run's trust store). Only https is handed over.
     */
    private static void deviceHttps() throws Exception {
        // The trust-store file and its password are then read from the javax.net.ssl system
        // properties.
        StubServerRule.useStubTrustStore();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            trusted.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        // No key managers and default randomness: only server certificates are checked, against
        // the store just loaded.
        tls.init(null, trust.getTrustManagers(), null);
        OkUrlFactory okHttp = new OkUrlFactory(new OkHttpClient().setSslSocketFactory(tls.getSocketFactory()));
        try {
            // The factory can be set only once per JVM; a second call throws an Error, which is
            // swallowed so the first factory stays. Returning null for other protocols leaves them
            // to the default handlers.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? okHttp.createURLStreamHandler(protocol) : null);
        } catch (Error alreadySet) {
            // Once per JVM.
        }
    }

    @Test
    public void facebookSessionLogsInThroughRegisterAndToken() throws Exception {
        deviceHttps();
        // Sends the SDK's Graph requests to another domain; finally puts facebook.com back so
        // later tests are unaffected.
        Settings.setFacebookDomain("facebook.example");
        try {
            LoginActivity login = openLogin();
            // The token Facebook's login dialog would hand over; the stand-in's Graph /me knows it.
            AccessToken token = AccessToken.createFromExistingAccessToken("fb-local-token-demo",
                    new Date(System.currentTimeMillis() + 3600_000L), new Date(), AccessTokenSource.CLIENT_TOKEN,
                    Arrays.asList("email"));
            // Opened on the screen's own active session, as the LoginButton opens it (a new active
            // session would close this one, which the screen reports as a failed login).
            Session.getActiveSession().open(token, null);
            // The screen reacts to its session opening, logs in and finishes by itself; no button
            // is pressed.
            awaitClosed("facebook login", login);
            assertEquals("Demo Walker", prefs().getString("outdoorish_login_displayname", null));
            assertEquals("1000042", prefs().getString("outdoorish_login_username", null));
            assertEquals("Demo Walker", new SessionManager(app(), app().getSettings().getOutdoorish()).loadUser().getDisplayname());
        } finally {
            // The SDK keeps the token on disk; later screens would sign in with it again.
            Session.getActiveSession().closeAndClearTokenInformation();
            Settings.setFacebookDomain("facebook.com");
        }
    }

    @Test
    public void facebookRegisterAnswerBeforeTheLoginTaskWaitsIsNotLost() throws Exception {
        deviceHttps();
        Settings.setFacebookDomain("facebook.example");
        // A separate Session, not the active one, handed straight to LoginTask without any screen.
        Session session = new Session(app());
        try {
            session.open(AccessToken.createFromExistingAccessToken("fb-local-token-demo",
                    new Date(System.currentTimeMillis() + 3600_000L), new Date(), AccessTokenSource.CLIENT_TOKEN,
                    Arrays.asList("email")), null);
            LoginTask task = new LoginTask(app(), app().getSettings(), app().getRequestQueue(), session);
            int[] answers = {0};
            // Counts every finished request on the app's queue; the first one to finish is the
            // register call.
            app().getRequestQueue().addRequestFinishedListener(r -> answers[0]++);
            Thread worker;
            // While this thread holds the task's lock the worker can't reach its wait, and the
            // register answer is delivered before it does.
            synchronized (task) {
                // The worker thread is kept so the test can later wait for it to end.
                worker = computeOnWorker(task, new Object[1]);
                // Waiting while still holding the lock: the await loop keeps idling the main
                // looper, so the answer is delivered while the worker is still blocked.
                await("the register answer", () -> answers[0] == 1);
            }
            // Once the lock is released the worker has to pick up the answer that came earlier and
            // finish; a lost answer would leave it waiting until await times out.
            await("the login", () -> !worker.isAlive());
            assertEquals("Demo Walker", prefs().getString("outdoorish_login_displayname", null));
        } finally {
            session.closeAndClearTokenInformation();
            Settings.setFacebookDomain("facebook.com");
        }
    }

    @Test
    public void registerAndForgotPasswordOpenTheirPages() {
        LoginActivity login = openLogin();
        // Parallel arrays: index i pairs a button with the page address and the title it must
        // open.
        int[] buttons = {IdResources.createAccount, IdResources.forgotPassword};
        String[] urls = {"http://api.maps.example/register?app=Fennovo", "http://api.maps.example/forgot"};
        String[] titles = {"Create account", "Forgot password?"};
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(UrlViewFragment.class.getCanonicalName(), started.getStringExtra("fragment_class"));
            assertEquals(titles[i], started.getStringExtra(FennovoFragment.TITLE_KEY));
            GenericActivity page = open(GenericActivity.class, started);
            // The WebView shadow's last loaded URL shows which page the screen opened.
            assertEquals(urls[i], shadowOf(find(page.findViewById(IdResources.contentZ), WebView.class)).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutFromSettingsResetsEntryAndHeader() {
        logIn();
        MainActivity main = startMain();
        LoggedInHeaderView header = find(main.findViewById(IdResources.left_drawer), LoggedInHeaderView.class);
        assertEquals(View.VISIBLE, header.findViewById(IdResources.username).getVisibility());
        Preference entry = loginEntry(main);
        assertEquals("Logout", entry.getTitle().toString());
        // Kept before the logout so the same Session object can be checked as closed afterwards.
        Session facebook = Session.getActiveSession();

        click(entry);
        assertFalse(new SessionManager(app(), app().getSettings().getOutdoorish()).isLoggedIn());
        // Logout also removes the stored user data, not only the session.
        assertNull(prefs().getString("pref_user_data", null));
        assertTrue(facebook.isClosed());
        assertEquals("Login", entry.getTitle().toString());
        // After logout the summary is empty text.
        assertEquals("", entry.getSummary().toString());
        // The header is back to the main-menu image of the assets, without overlays.
        assertEquals(View.GONE, header.findViewById(IdResources.username).getVisibility());
        assertEquals(View.GONE, header.findViewById(IdResources.avatar).getVisibility());
        assertTrue(((ImageView) header.findViewById(IdResources.background)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void afterALogoutTheNextAccountsUserIsStoredAndLoaded() {
        logIn();
        SessionManager session = new SessionManager(app(), app().getSettings().getOutdoorish());
        assertEquals("Demo Walker", session.loadUser().getDisplayname());
        session.logout();
        // Another account's user, last changed before demo's.
        User hiker = new Gson().fromJson("{'username':'hiker','displayname':'Second Hiker'}", User.class);
        // Modified at the epoch, older than the demo user's record; after the logout this user
        // must still be saved and returned.
        hiker.setModified(new Date(0));
        session.saveUser(hiker);
        assertEquals("Second Hiker", session.loadUser().getDisplayname());
    }

    /** What an earlier run left: a login stored by the app (here taken from the stand-in directly). */
    public static class StoredLoginApp extends TestFennovoApplication {
        /**
         * Hook for subclasses; NoRefreshTokenApp overrides it to drop the refresh token from the
         * stored login.
         */
        boolean withRefreshToken() {
            return true;
        }

        @Override
        public void onCreate() {
            // Runs before super.onCreate, so the stored login is already in place when the app
            // starts and reads it.
            StubServerRule.ensureStarted();
            try {
                // The password grant is requested over a direct connection; enabling output turns
                // the request into a POST.
                HttpURLConnection c = (HttpURLConnection) new URL("http://api.maps.example/oauth/token").openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(("client_id=fennovo-local-client&client_secret=local-client-secret-4711"
                        + "&grant_type=password&username=demo&password=demo123").getBytes(StandardCharsets.UTF_8));
                JSONObject token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                if (!withRefreshToken()) {
                    token.remove("refresh_token");
                }
                // commit writes synchronously, so the value is stored before super.onCreate runs.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("outdoorish_login", new DesCipher().encrypt(KEY, token.toString())).commit();
            } catch (IOException | org.json.JSONException e) {
                // onCreate cannot throw checked exceptions, so failures are wrapped and abort the
                // application start.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    public static class NoRefreshTokenApp extends StoredLoginApp {
        @Override
        boolean withRefreshToken() {
            return false;
        }
    }

    /**
     * JSONObject.getString throws when access_token is missing, so a stored login without one
     * fails the caller.
     */
    private static String storedAccessToken() throws Exception {
        return new JSONObject(new DesCipher().decrypt(KEY, prefs().getString("outdoorish_login", null))).getString("access_token");
    }

    @Test
    @Config(application = StoredLoginApp.class)
    public void startFetchesTheUserThenRefreshesTheToken() throws Exception {
        String first = storedAccessToken();
        await("user", () -> prefs().getString("pref_user_data", null) != null);
        assertEquals("Demo Walker", new SessionManager(app(), app().getSettings().getOutdoorish()).loadUser().getDisplayname());
        await("refresh", () -> {
            try {
                return !storedAccessToken().equals(first);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // optString gives an empty string when the key is absent, so isEmpty being false means a
        // refresh token was stored.
        assertFalse(new JSONObject(new DesCipher().decrypt(KEY, prefs().getString("outdoorish_login", null)))
                .optString("refresh_token").isEmpty());
    }

    @Test
    @Config(application = NoRefreshTokenApp.class)
    public void refreshWithoutRefreshTokenLogsOut() {
        // Right after start the stored login still counts as logged in; the wait then expects it
        // to be removed.
        assertTrue(new SessionManager(app(), app().getSettings().getOutdoorish()).isLoggedIn());
        await("logout", () -> !prefs().contains("outdoorish_login"));
    }

    @Test
    public void oldInstallIsMigratedAndOffersTheLogin() {
        // Keys in the older layout; firstStart set to false marks a first start as already done.
        prefs().edit().putString("pref_password", "secret").putString("pref_username", "demo").putBoolean("firstStart", false).commit();
        startMain();
        // The migration must remove more keys than were written here, including ones this test
        // never set.
        for (String key : new String[] {"pref_password", "pref_usedFacebook", "firstStart", "pref_display", "pref_username"}) {
            assertFalse(key, prefs().contains(key));
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please log in again.", shadowOf(dialog).getMessage().toString());
        // The positive button of the please-log-in-again dialog starts the login screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, started);
        // The old username is carried over into the login form.
        assertEquals("demo", ((EditText) login.findViewById(IdResources.username)).getText().toString());
    }
}
