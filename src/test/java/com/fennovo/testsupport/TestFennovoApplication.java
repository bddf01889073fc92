package com.fennovo.testsupport;

import com.fennovo.FennovoApplication;

import java.lang.reflect.Field;

/**
 * The app's Application for tests. Robolectric runs every test of a JVM in one class loader and
 * creates a new Application for each, while the app keeps process-wide singletons in static
 * fields (Picasso may even be set only once). They are cleared first, as a new process has them.
 */
public class TestFennovoApplication extends FennovoApplication {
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
            for (String name : new String[] {"lastMessage", "lastDetails"}) {
                Field field = Class.forName("unnamed.NotificationHelper").getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, "");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
