/*
 * Turns an incoming link into a single screen and finishes itself. A path that yields a numeric id
 * opens GenericActivity with a detail or route fragment for the first configured POI resource, and
 * the visit is recorded. A "route/create" path hands the Track sidebar item to MainActivity
 * through a sticky event. Any other link is reported and falls back to MainActivity.
 */
package com.fennovo.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fennovo.FennovoApplication;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;

import java.util.List;

import unnamed.ErrorMessages;
import unnamed.MapDatabaseHelper;
import unnamed.PointOfInterestLauncher;
import unnamed.SidebarItemHolder;
import unnamed.TaskExecutor;
import de.greenrobot.event.EventBus;

/**
 * Opens the point of interest whose numeric id is taken from the link's path,
 * or the route creation screen for ".../route/create" links.
 */
public class DeepLinkActivity extends Activity {
    private FennovoApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FennovoApplication) getApplication();

        Intent intent = getIntent();
        Uri data = intent.getData();
        // The number of segments decides where the id comes from: "/42" gives "42", and "/poi/42"
        // gives "42". With three segments the id is the part of the last segment before the first
        // dash, so "/a/b/42-lake-trail" gives "42". Any other count leaves it null.
        List<String> segments = data.getPathSegments();
        String id = null;
        if (segments.size() == 1) {
            id = segments.get(0);
        } else if (segments.size() == 2) {
            id = segments.get(1);
        } else if (segments.size() == 3) {
            String[] parts = segments.get(2).split("-");
            if (parts.length > 0) id = parts[0];
        }
        // parseInt throws NumberFormatException for null as well as for non-numeric text, so this
        // single check clears both cases. For example, "/x/route/create" yields "create", which
        // becomes null here.
        try {
            Integer.parseInt(id);
        } catch (NumberFormatException e) {
            id = null;
        }
        boolean valid = false;
        finish();
        if (id != null) {
            valid = true;

            // Only the first entry in the POI resource list is used, whatever the link path held
            // before the id.
            String resource = app.getSettings().getPOISettings().getResources().get(0).resourceName;
            FennovoSettings settings = app.getSettings();
            TaskExecutor executor = app.getTaskExecutor();

            Bundle args = new Bundle();
            Intent poiIntent;
            // Both branches open GenericActivity. Resources that use routes also get route detail
            // arguments, and RouteFragment as the class GenericActivity instantiates.
            if (settings.getResource(resource).usesRoutes()) {
                poiIntent = new Intent(this, GenericActivity.class);
                RouteFragment.putDetailArguments(args, resource, id, null);
                args.putString("fragment_class", RouteFragment.class.getCanonicalName());
            } else {
                poiIntent = new Intent(this, GenericActivity.class);
                args.putString("fragment_class", DetailFragment.class.getCanonicalName());
            }
            DetailFragment.putArguments(args, resource, id, null);
            // ReportScreen is false here, while sidebar selections in MainActivity set it to true.
            args.putBoolean("ReportScreen", false);
            poiIntent.putExtras(args);
            startActivity(poiIntent);

            PointOfInterestLauncher.recordHistory(id, resource, executor,
                    MapDatabaseHelper.getInstance(this));
        }
        if (!valid && !handleRouteCreate(segments)) {
            ErrorMessages.reportError(new Exception("Invalid url schema received by" +
                    " DeepLinkActivity: " + data.toString()));
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private boolean handleRouteCreate(List<String> segments) {
        // Matches three segments whose second and third are "route" and "create" in any case, such
        // as "/x/Route/Create". The Track item is looked up by name among the main sidebar points.
        // It is posted as a sticky event so that MainActivity's onEvent still receives it when
        // MainActivity registers in onStart, after this post.
        if (segments.size() == 3 && segments.get(1).equalsIgnoreCase("route") && segments
                .get(2).equalsIgnoreCase("create")) {
            SidebarMenuItem trackItem = null;
            for (SidebarMenuItem item : app.getSettings().getMainPoints()) {
                if (item.getName().equalsIgnoreCase("Track")) {
                    trackItem = item;
                    break;
                }
            }
            if (trackItem != null) {
                EventBus.getDefault().postSticky(new SidebarItemHolder(trackItem));
            }
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return false;
    }
}
