/*
 * Serves as the application under Robolectric. Before the normal start it sets a list of static
 * singleton fields to null by reflection, and two NotificationHelper strings to empty, so each
 * test builds those objects anew. After each test it removes every window root view still held by
 * WindowManagerGlobal. The hooks run before a test and while it is being prepared do nothing.
 */
package com.fennovo.testsupport;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.fennovo.FennovoApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's Application for tests. Robolectric runs every test of a JVM in one class loader and
 * creates a new Application for each, while the app keeps process-wide singletons in static
 * fields (Picasso may even be set only once). They are cleared first, as a new process has them.
 */
public class TestFennovoApplication extends FennovoApplication implements TestLifecycleApplication {
    /**
     * Each entry is Class#field for a static field, and the class must load and declare that field
     * itself, or onCreate throws.
     */
    private static final String[] SINGLETONS = {
            "com.squareup.picasso.Picasso#singleton",
            "de.greenrobot.event.EventBus#defaultInstance",
            "com.facebook.Session#activeSession",
            "android.support.v4.content.LocalBroadcastManager#mInstance",
            "de.keyboardsurfer.android.widget.crouton.Manager#INSTANCE",
            "com.fennovo.settings.FennovoSettings#mSettings",
            "com.fennovo.location.FusedLocationHelper#instance",
            "unnamed.TrackDatabase#instance",
            "unnamed.ClusterCache#sInstance",
            "unnamed.PointOfInterestCache#instance",
            "unnamed.MapDatabaseHelper#instance",
            "unnamed.RouteCache#sInstance",
            "unnamed.BitmapCacheManager#instance",
            "unnamed.NotificationHelper#container",
    };

    @Override
    public void onCreate() {
        try {
            for (String singleton : SINGLETONS) {
                String[] parts = singleton.split("#");
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // These two are set to an empty string, not null.
            for (String name : new String[] {"lastMessage", "lastDetails"}) {
                Field field = Class.forName("unnamed.NotificationHelper").getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, "");
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a renamed field, stops the application from
            // starting.
            throw new IllegalStateException(e);
        }
        // Runs only after the fields are cleared, so the normal start-up finds them unset.
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The test's windows are taken down, as the process' end would: the app's threads that outlive
     * the test (tiles, requests) can then no longer schedule frames of its views into the next one.
     */
    @Override
    public void afterTest(Method method) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                // The second argument asks for immediate removal, so no deferred teardown lingers
                // into the next test.
                windows.removeView(root, true);
            }
        }
    }
}
