/*
 * Loads the history of viewed points of interest as a task, newest first. The constructor indexes
 * the requested resource queries by resource name. compute then joins the history, point, route
 * and content tables for the current language, reuses cached objects where they exist, fills them
 * from the row when needed, and wraps each one as a visible result with the given location. cancel
 * does nothing and isCancelled always returns false.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.location.Location;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.HashMap;
import java.util.List;

public class PointOfInterestLoader extends Task {

    private static final String TAG = PointOfInterestLoader.class
            .getSimpleName();

    private MapDatabaseHelper database;

    private SettingsProvider settings;

    private Location location;

    private HashMap<String, ResourceQuery> typesByResource = new HashMap<String, ResourceQuery>();

    private PointOfInterestCache poiRepository;

    @Override
    public Object compute() {
        // These are inner joins, so a history entry appears only if its point has both a route row
        // and a content row in the settings language.
        String selectSql = "SELECT * FROM TSHistory h JOIN TSPointsOfInterest t ON hRemoteID = tRemoteId"
                + " AND hResource = tResource JOIN TSRoutes r ON rRemoteID = tRemoteId AND rResource = tResource"
                + " JOIN TSContents d ON dRemoteId = tRemoteId AND dResource = tResource AND dLanguage = ?"
                + " ORDER BY hTime DESC";


        PoiList poiList = new PoiList();
        Cursor c = database.getReadableDatabase().rawQuery(selectSql,
                new String[] { String.valueOf(settings.getLanguage()) });
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // A cached object with the same resource and remote id is used in preference to
            // building a new one.
            PointOfInterest poi = poiRepository.get(
                    c.getString(c.getColumnIndex("hResource")),
                    c.getString(c.getColumnIndex("hRemoteID")));
            // Precondition: every row's resource must have been passed to the constructor, because
            // resourceQuery is read without a null check.
            ResourceQuery resourceQuery = typesByResource.get(c
                    .getString(c
                            .getColumnIndex("tResource")));
            if (poi == null) {
                if (resourceQuery.includeRoutes) {
                    poi = new com.fennovo.model.Route();
                } else {
                    poi = new PointOfInterest();
                }

                poi.source = DataSource.Database;
            }
            // A row overwrites objects that came from the database. Objects from JSON are
            // overwritten only while they lack contents, so JSON objects that have contents keep
            // their values.
            if (poi.source == DataSource.Database
                    || (poi.source == DataSource.JSON && !poi
                    .hasContents())) {
                PointOfInterest.readFromCursor(poi, c);
                if (resourceQuery.includeRoutes) {
                    // The cast relies on resources with includeRoutes having their objects created
                    // as Route.
                    com.fennovo.model.Route.readFromCursor((com.fennovo.model.Route) poi,
                            c);
                }
            }
            poiList.pois.add(new ResultPointOfInterest(poi, true, location));
            c.moveToNext();
        }
        c.close();

        return poiList;
    }

    public PointOfInterestLoader(Activity context, SettingsProvider settings,
                                 List<ResourceQuery> typesToLoad,
                                 Location location) {
        this.database = MapDatabaseHelper.getInstance(context);
        this.settings = settings;
        this.poiRepository = PointOfInterestCache.getInstance(context);

        for (ResourceQuery query : typesToLoad) {
            // A later query with the same resource name replaces an earlier one.
            typesByResource.put(query.resourceName, query);
        }

        this.location = location;
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
