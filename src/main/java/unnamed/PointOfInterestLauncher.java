/*
 * Opens a screen for a point of interest inside GenericActivity and then records the visit in
 * history through a task. The POI's resource type decides between the route screen and the detail
 * screen. Both screens receive the detail arguments and a copy of any caller extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

/**
 * Opens the route or detail screen for a POI and records it in the history.
 */
public final class PointOfInterestLauncher {

    public static void launch(PointOfInterest poi, Bundle extras, FennovoSettings settings, Activity activity, TaskExecutor taskExecutor, String trackingScreenName) {
        Intent intent;
        Bundle arguments;
        if (poi != null) {
            if (extras == null) {
                arguments = new Bundle();
            } else {
                // Copying the extras leaves the caller's bundle unchanged when arguments are added
                // to it.
                arguments = new Bundle(extras);
            }
            // Use route browser if its a route otherwise use detail view
            final boolean poiIsTour = settings.getResource(poi.getResource()).usesRoutes();
            if (poiIsTour) {
                intent = new Intent(activity, GenericActivity.class);
                // Route screens get the route arguments here; the detail arguments below are added
                // for both cases.
                RouteFragment.putRouteArguments(arguments, activity, poi, trackingScreenName);
                arguments.putString("fragment_class", RouteFragment.class.getCanonicalName());
            } else {
                intent = new Intent(activity, GenericActivity.class);
                arguments.putString("fragment_class", DetailFragment.class.getCanonicalName());
            }
            DetailFragment.putPoiArguments(arguments, activity, poi, trackingScreenName);
            arguments.putBoolean("ReportScreen", false);
            intent.putExtras(arguments);

            activity.startActivity(intent);

            final MapDatabaseHelper db = MapDatabaseHelper.getInstance(activity);
            // History is recorded only after the activity has been started, and the insert runs as
            // a task handed to taskExecutor instead of inline.
            recordHistory(poi.getRemoteId(), poi.getResource(), taskExecutor, db);
        } else {
            // A null POI is rejected with an unchecked exception before anything is opened.
            throw new RuntimeException("You need to pass a POI to this method");
        }
    }

    public static void recordHistory(String remoteId, String resource, TaskExecutor taskExecutor, MapDatabaseHelper db) {
        Task historyInsertTask = new HistoryInsertTask(remoteId, resource, db);
        taskExecutor.execute(historyInsertTask, null);
    }
}
