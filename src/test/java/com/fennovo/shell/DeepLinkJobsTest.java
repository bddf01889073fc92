/*
 * Opens web links through DeepLinkActivity under Robolectric and checks what each one starts. open
 * sends the link as a VIEW intent, requires the activity to finish at once and returns the intent
 * it started. The tests then check that intent's target and its fragment_class and resource
 * extras. Id links must also leave one history row, which historyRows waits for by polling the map
 * database.
 */
package com.fennovo.shell;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.fennovo.activities.DeepLinkActivity;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdResources;
import unnamed.MapDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links opened through DeepLinkActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

    @Before
    public void server() {
        StubServerRule.ensureStarted();
    }

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only create() is run, so the activity must finish during onCreate, and the intent it
        // started is all that is checked.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).create().get();
        assertTrue(activity.isFinishing());
        // Gives null when nothing was started, and the caller then fails on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int historyRows(String remoteId, String resource) throws InterruptedException {
        MapDatabaseHelper db = MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times with 20 ms sleeps, about two seconds, since the row need not exist
        // yet when the link's activity is done.
        for (int i = 0; i < 100; i++) {
            // Idling first runs pending main-looper callbacks, which may be what writes the row.
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT hResource FROM TSHistory WHERE hRemoteID = ? AND hResource = ?",
                    new String[] {remoteId, resource})) {
                if (c.getCount() > 0) {
                    return c.getCount();
                }
            }
            Thread.sleep(20);
        }
        return 0;
    }

    @Test
    public void idLinksOpenTheFirstResourcesRouteAndWriteHistory() throws Exception {
        // "tour", the config's first resource, uses routes.
        for (String link : new String[] {"http://www.fennovo.example/1001", "http://www.fennovo.example/de/1001",
                "http://www.fennovo.example/en/tours/1001-inn-riverside-walk"}) {
            Intent detail = open(link);
            assertEquals(GenericActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(RouteFragment.class.getCanonicalName(), detail.getStringExtra("fragment_class"));
            assertEquals("tour", detail.getStringExtra(DetailFragment.KEY_RESOURCE));
        }
        // Three links with the same id 1001 must leave a single row, not one per opening.
        assertEquals(1, historyRows("1001", "tour"));
    }

    @Test
    public void routeCreateLinkOpensMainActivityOnTheTrackItem() {
        Intent main = open("http://www.fennovo.example/en/route/create");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // setup() runs the whole start-up so the fragment transaction gets committed, and idle
        // then runs what it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(IdResources.content_frame)
                instanceof ListOfRecordingsFragment);
    }

    @Test
    public void otherLinksOpenMainActivityOnly() throws Exception {
        Intent main = open("http://www.fennovo.example/en/tours/about");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("fragment_class"));
    }
}
