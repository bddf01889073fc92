/*
 * Checks the app shell under Robolectric: what MainActivity builds at start, the distance unit
 * stored on first run per locale, the sidebar and its groups, Back handling, GenericActivity's
 * hosting and Up, memory trimming and the crash handler. start runs the full lifecycle and drains
 * the main looper. row finds a sidebar row by its exact text, and click climbs from it to the view
 * with the listener and idles. drawerOpen lets the drawer's slide finish before reading its state.
 */
package com.fennovo.shell;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.FennovoPreferencesFragment;
import com.fennovo.fragments.HistoryFragment;
import com.fennovo.fragments.NGSubFragment;
import com.fennovo.fragments.OpenSourceFragment;
import com.fennovo.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCacheManager;
import unnamed.CrashReportingHandler;
import unnamed.GpxDownloadAction;
import unnamed.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, first-run units, sidebar, Back and toggle, hosts, memory and crash handler. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void server() {
        StubServerRule.ensureStarted();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() drives create, start, postCreate, resume and visible, and idle then runs
        // whatever those steps posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static DrawerLayout drawer(MainActivity activity) {
        return (DrawerLayout) activity.findViewById(IdResources.drawer_layout);
    }

    private static boolean drawerOpen(MainActivity activity) {
        // No frames are drawn here: advance the clock and let the drawer's slide settle.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms give the slide one second of clock time, and computeScroll
            // moves it on as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            drawer(activity).computeScroll();
        }
        return drawer(activity).isDrawerOpen(activity.findViewById(IdResources.left_drawer));
    }

    private static TextView row(View root, String title) {
        List<TextView> found = new ArrayList<>();
        collect(root, title, found);
        // The first match in depth-first order, or null when no text equals the title.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String title, List<TextView> found) {
        // contentEquals compares the characters, so styled CharSequence text still matches a plain
        // title.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), title, found);
            }
        }
    }

    private static void click(TextView text) {
        // The click listener sits on the row, the text's parent for layouts with an icon.
        View v = text;
        // If no ancestor has a listener, the climb ends in an exception, because the top parent is
        // either not a View or null.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    @Test
    public void startShowsDrawerWithConfiguredItemsAndOpensTheFirst() {
        MainActivity activity = start();
        FennovoApplication app = (FennovoApplication) activity.getApplication();
        // By the time the first screen shows, the application must have built its request queue,
        // executor and tour queue, and its first module must be the GPX download action.
        assertNotNull(app.getRequestQueue());
        assertNotNull(app.getTaskExecutor());
        assertNotNull(app.getTourTaskQueue());
        assertTrue(app.getModules().get(0) instanceof GpxDownloadAction);

        Toolbar toolbar = (Toolbar) activity.findViewById(IdResources.main_toolbar);
        assertNotNull(toolbar);
        // At the first start the drawer is shown open.
        assertTrue(drawerOpen(activity));
        View drawer = activity.findViewById(IdResources.left_drawer);
        for (String title : new String[] {"Map", "Nearby", "History", "My Routes", "Track", "Highlights", "About", "Settings"}) {
            assertNotNull("row " + title, row(drawer, title));
        }
        // The first item is selected and its screen is put into content_frame under its title.
        assertTrue(((View) row(drawer, "Map").getParent()).isSelected() || row(drawer, "Map").isSelected());
        assertEquals("Map", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void firstRunInUsLocaleStoresFeet() {
        // The locale comes from the @Config qualifiers, and en-US on the first start must store
        // feet under pref_disunit.
        start();
        assertEquals("feet", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("pref_disunit", null));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void firstRunElsewhereGetsTheXmlDefault() {
        start();
        // With de-DE the stored value is meter.
        assertEquals("meter", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("pref_disunit", null));
    }

    @Test
    public void sidebarSwapsScreensAndSlidesInGroups() {
        MainActivity activity = start();
        View drawer = activity.findViewById(IdResources.left_drawer);

        // The History row must put a HistoryFragment into content_frame and its title on the
        // action bar, and it must close the drawer.
        click(row(drawer, "History"));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(IdResources.content_frame);
        assertTrue(shown instanceof HistoryFragment);
        assertEquals("History", activity.getSupportActionBar().getTitle().toString());
        assertFalse(drawerOpen(activity));

        // Settings takes the native-fragment path and removes the support fragment.
        click(row(drawer, "Settings"));
        // Settings is a framework Fragment, found through getFragmentManager rather than the
        // support manager.
        assertTrue(activity.getFragmentManager().findFragmentById(IdResources.content_frame) instanceof FennovoPreferencesFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentById(IdResources.content_frame));

        // A group slides in its children with a back row titled by the group.
        click(row(drawer, "Highlights"));
        Button back = (Button) activity.findViewById(IdResources.labeledBackbutton);
        // The back button carries the group's title and exists only while the group's rows are
        // shown.
        assertEquals("Highlights", back.getText().toString());
        assertNotNull(row(drawer, "Top routes"));
        back.performClick();
        idle();
        assertNull(activity.findViewById(IdResources.labeledBackbutton));
        assertNotNull(row(drawer, "History"));
    }

    @Test
    public void backOpensTheClosedDrawerAndFinishesAtTheRoot() {
        MainActivity activity = start();
        drawer(activity).closeDrawers();
        assertFalse(drawerOpen(activity));
        // Only key-down events are sent here, and the first Back with the drawer closed opens it
        // instead of finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(drawerOpen(activity));
        assertFalse(activity.isFinishing());
        // A second Back, with the drawer now open, finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInASubMenuPopsItFirst() {
        MainActivity activity = start();
        View drawer = activity.findViewById(IdResources.left_drawer);
        click(row(drawer, "Highlights"));
        // Opens the drawer so Back is pressed while the group is shown and the drawer is open.
        drawer(activity).openDrawer(activity.findViewById(IdResources.left_drawer));
        idle();
        // The first whole press pops the group back to the top level without finishing.
        press(activity);
        assertFalse(activity.isFinishing());
        assertNull(activity.findViewById(IdResources.labeledBackbutton));
        // The next press at the root only clears the pending exit; the one after finishes.
        press(activity);
        assertFalse(activity.isFinishing());
        press(activity);
        assertTrue(activity.isFinishing());
    }

    /** A whole press of Back: its down and its up. */
    private static void press(MainActivity activity) {
        // Sends both halves of the press, unlike the single key-down events of
        // backOpensTheClosedDrawerAndFinishesAtTheRoot.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void genericActivityHostsTheNamedFragmentAndUpFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
        // fragment_class names the fragment to host, and other extras such as some reach that
        // fragment as its arguments.
        intent.putExtra("fragment_class", OpenSourceFragment.class.getName());
        intent.putExtra("some", "value");
        GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(IdResources.contentZ);
        assertTrue(fragment instanceof OpenSourceFragment);
        assertEquals("value", fragment.getArguments().getString("some"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Alone in its task, Up opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trimMemoryEmptiesTheCachesFromUiHiddenOn() {
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        BitmapCacheManager cache = BitmapCacheManager.getInstance(app);
        // One 4×4 ARGB bitmap under key k makes a cache of one entry.
        cache.memoryCache.put("k", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // RUNNING_LOW (10) must keep the entry, while UI_HIDDEN (20) must empty the cache.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(1, cache.memoryCache.snapshot().size());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(0, cache.memoryCache.snapshot().size());
    }

    @Test
    public void crashHandlerHandsOnToThePreviousHandler() {
        final Throwable[] seen = new Throwable[1];
        // The one-element array lets the lambda record what it was handed.
        Thread.UncaughtExceptionHandler previous = (t, e) -> seen[0] = e;
        RuntimeException crash = new RuntimeException("boom");
        new CrashReportingHandler((FennovoApplication) RuntimeEnvironment.getApplication(), previous)
                .uncaughtException(Thread.currentThread(), crash);
        // assertSame requires the very crash object, not a copy or a wrapper.
        assertSame(crash, seen[0]);
    }
}
