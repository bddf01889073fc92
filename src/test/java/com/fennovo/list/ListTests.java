/*
 * Static helpers shared by the Robolectric list, detail and history tests. setUp starts and resets
 * the stub server, grants fine location and feeds a GPS fix at LAT/LNG. host, screen and detail
 * build a GenericActivity from an intent, keep its controller in last and idle the main looper.
 * The remaining helpers read what a screen shows: its first fragment, options menu, adapter
 * titles, view texts and a depth-first view search. idle and waitFor let queued main-thread work
 * and answers from other threads land before a test asserts.
 */
package com.fennovo.list;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.testsupport.StubServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.PoiListAdapter;

import static org.robolectric.Shadows.shadowOf;

/** What the list, detail and history tests share: the server, a GPS fix, hosting screens, waiting. */
final class ListTests {
    /**
     * The one position every fix reports unless a test passes other coordinates to gps; screen
     * sends it again once the screen is up.
     */
    static final double LAT = 47.2683, LNG = 11.3933;
    /**
     * Controller from the most recent host call, overwritten on each call, so a test can drive
     * that activity's lifecycle afterwards; being static, it outlives a single test.
     */
    static ActivityController<GenericActivity> last;

    static void setUp() {
        StubServerRule.ensureStarted();
        StubServerRule.reset();
        // Granted before the fix, so code that asks for location while starting finds the
        // permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(LAT, LNG);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server, Volley and the task threads answer; frames run as the clock moves. */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // At most 400 rounds of 20 ms looper time plus 50 ms real sleep, so the wait gives up
        // after about 28 s of wall time (8 s of looper time) plus the time the checks take.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            // The real sleep gives other threads time to finish and post their results to the main
            // looper before the next check.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static void gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix reads
        // as current whichever clock is compared.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    static SidebarMenuItem item(String name) {
        FennovoSettings settings = FennovoSettings.getInstance(RuntimeEnvironment.getApplication());
        // Copied into a growable list because the loop below appends child points while it walks.
        List<SidebarMenuItem> items = new ArrayList<>(Arrays.asList(settings.getMainPoints()));
        items.addAll(Arrays.asList(settings.getSubPoints()));
        // Breadth-first: size() is reread each round, so children appended from getPoints are
        // visited after the current level. For main points A and B where A has child C, the order
        // is A, B, C. The first name match wins; an unknown name ends in an AssertionError
        // carrying the name.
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

    static GenericActivity host(Intent intent) {
        // setup takes the activity through creation to a resumed, visible state before the looper
        // is idled.
        last = Robolectric.buildActivity(GenericActivity.class, intent).setup();
        idle();
        return last.get();
    }

    /** A sidebar item's screen with the arguments MainActivity gives it; then the next GPS fix. */
    static GenericActivity screen(String name, boolean fix) {
        SidebarMenuItem item = item(name);
        GenericActivity activity = host(new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra("fragment_class", item.getFragmentClass()).putExtra("MenuItem", item)
                .putExtra("ReportScreen", true));
        // A second fix after the screen is running, for screens that only start listening once
        // they are shown.
        if (fix) {
            gps(LAT, LNG);
            idle();
        }
        return activity;
    }

    /** The detail screen as PointOfInterestLauncher and RouteFragment's menu start it. */
    static GenericActivity detail(String resource, String remoteId) {
        Bundle args = new Bundle();
        DetailFragment.putArguments(args, resource, remoteId, "Test");
        return host(new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class).putExtras(args)
                .putExtra("fragment_class", DetailFragment.class.getCanonicalName()));
    }

    static Fragment shown(FragmentActivity activity) {
        // Index 0 assumes the host's own fragment was added first; it throws when no fragment is
        // attached.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    static Menu menu(FragmentActivity activity) {
        return shadowOf(activity).getOptionsMenu();
    }

    static List<String> titles(PoiListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only rows of view type 0 carry a point; rows of any other type are skipped, and each
            // title is read in English.
            if (adapter.getItemViewType(i) == 0) {
                titles.add(adapter.getPoi(i).getPointOfInterest().getTitle("en"));
            }
        }
        return titles;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type, or the TextView with the text. */
    static View find(View root, Object what) {
        // A Class argument matches by instance type; any other argument is compared with equals
        // against a TextView's text as a String. The root is checked before its children, and the
        // first match in child order is returned, or null.
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), what);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
