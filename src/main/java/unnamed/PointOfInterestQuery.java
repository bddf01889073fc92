package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Loads POIs from the database as ResultPointOfInterest entries. Applies per-resource object
 * filters and, for cluster queries, visibility flags.
 */
public class PointOfInterestQuery  extends Task {

    private static final String TAG = PointOfInterestQuery.class.getSimpleName();
    /**
     * Shared switch for logging the generated SQL.
     */
    public static boolean debugLogging = false;

    private MapDatabaseHelper database;

    private SettingsProvider settings;

    private Location location;

    private boolean stopped = false;

    private List<ResultPointOfInterest> results = new ArrayList<ResultPointOfInterest>();

    /**
     * Set only by forClusters. When set, every added POI's id needs an entry, since addResult
     * unboxes the value.
     */
    private HashMap<String, Boolean> clusterFlags;

    private HashMap<String, List<PoiFilter>> filtersByResource = new HashMap<String, List<PoiFilter>>();

    // SQL condition restricting the selected POIs
    String whereClause;

    private boolean sortByDistance = false;

    private PointOfInterestCache poiRepository;

    private HashMap<String, ResourceQuery> queryByResource = new HashMap<String, ResourceQuery>();

    /**
     * Constructs a query which loads the details for all POIs which have been
     * provided through a cluster job. After completion, the result field will
     * be filled all POIs for the provided clusters which are already loaded in
     * memory as well as all loaded from the database.
     *
     * @param settings
     *            the settings provider to use
     * @param enabledFilters
     *            the currently enabled filters
     * @param clusters
     *            the clusters whose items should be loaded
     * @param location
     *            the user location
     * @return the database query job to run
     */
    public static PointOfInterestQuery forClusters(SettingsProvider settings,
                                                   List<ResourceQuery> enabledFilters, List<Cluster> clusters,
                                                   Location location) {
        PointOfInterestQuery query = new PointOfInterestQuery(settings);
        query.location = location;

        // group the requested pois to load by resource
        HashMap<String, List<String>> poisByResource = new HashMap<String, List<String>>();

        // initialize clusterFlags for the selected elements
        int clusterThreshold = settings.getClusterThreshold();
        // Items of a cluster at or below the threshold are shown individually. For example, with
        // threshold 10, a cluster of 8 gives true and one of 12 gives false.
        query.clusterFlags = new HashMap<String, Boolean>();

        for (ResourceQuery filter : enabledFilters) {
            // Only resources of enabled filters get an id list, so items of other resources are
            // never loaded from the database.
            poisByResource.put(filter.resourceName, new ArrayList<String>());
            // create filtered list for each resource
            List<PoiFilter> filtered = new ArrayList<PoiFilter>();
            query.filtersByResource.put(filter.resourceName, filtered);
            // only save those filters for each resource which actually contain
            // an object filter worth to check results against.
            for (PoiFilter f : Collections.unmodifiableList(filter.filters)) {
                if (f.hasObjectFilter()) {
                    filtered.add(f);
                }
            }
            query.queryByResource.put(filter.resourceName, filter);
        }

        PointOfInterestCache poiRepo = PointOfInterestCache.getInstance(settings
                .getApplicationContext());

        // sort out all already loaded pois and save back their values
        for (Cluster cluster : clusters) {
            // Iterates a copy while holding the items lock, so concurrent changes cannot break the
            // loop.
            synchronized (cluster.getItems()) {
                for (ClusterItem item : new ArrayList<ClusterItem>(cluster.getItems())) {
                    if (cluster.getCount() <= clusterThreshold) {
                        query.clusterFlags.put(item.remoteId, true);

                    } else {
                        query.clusterFlags.put(item.remoteId, false);
                    }
                    PointOfInterest loadedPoi = poiRepo.get(item.resource, item.remoteId);
                    // A fully loaded POI in memory is added directly and not queried again.
                    // addResult still applies the filters.
                    if (loadedPoi != null && loadedPoi.hasContents() && loadedPoi.hasTitles()) {

                        query.addResult(loadedPoi);
                    } else {
                        // add the id to the poi list to load if we either didn't find the poi,
                        // or it is not populated with contents and titles.
                        if (item.resource != null) {
                            if (poisByResource.get(item.resource) != null) {
                                poisByResource.get(item.resource).add(
                                        item.remoteId);
                            }
                        }
                    }
                }
            }
        }

        // build a select which includes the remote ids to load
        StringBuilder idClause = new StringBuilder();
        // Two filters give "(A OR B)", where each part is that resource's id clause. With no
        // enabled filters the result is "()", which compute skips, so every POI is selected.
        idClause.append('(');
        boolean isFirst = true;
        for (ResourceQuery f : enabledFilters) {
            if (!isFirst) {
                idClause.append(" OR ");
            }
            idClause.append(f.toDatabaseIdClause(poisByResource
                    .get(f.resourceName)));
            isFirst = false;
        }
        idClause.append(')');
        query.whereClause = idClause.toString();

        return query;
    }

    /**
     * Constructs a query which loads all POIs of the enabled filters within
     * the given bounds.
     *
     * @param settings
     *            the settings to use
     * @param enabledFilters
     *            the map filters set enabled
     * @param maxLatitude
     *            the current view bounds
     * @param maxLongitude
     *            the current view bounds
     * @param minLatitude
     *            the current view bounds
     * @param minLongitude
     *            the current view bounds
     * @param location
     *            the current user location
     * @return the query job to use
     */
    public static PointOfInterestQuery forBounds(SettingsProvider settings,
                                                 List<ResourceQuery> enabledFilters, double maxLatitude,
                                                 double maxLongitude, double minLatitude, double minLongitude,
                                                 Location location) {
        PointOfInterestQuery query = new PointOfInterestQuery(settings);
        query.location = location;
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('(');
        boolean isFirst = true;
        for (ResourceQuery f : enabledFilters) {
            if (!isFirst) {
                strBuilder.append(" OR ");
            }
            isFirst = false;
            // One bounds clause per enabled filter, joined with OR.
            strBuilder.append(f.toDatabaseBoundsClause(maxLatitude, maxLongitude,
                    minLatitude, minLongitude));
            query.queryByResource.put(f.resourceName, f);
        }
        strBuilder.append(')');
        query.whereClause = strBuilder.toString();
        return query;
    }

    /**
     * No location, cluster flags or object filters are set, so every row found is added and shown.
     */
    public static PointOfInterestQuery forIds(SettingsProvider settings,
                                              ResourceQuery filter, List<String> ids) {
        PointOfInterestQuery query = new PointOfInterestQuery(settings);
        query.queryByResource.put(filter.resourceName, filter);
        query.whereClause = filter.toDatabaseIdClause(ids);
        return query;
    }

    @Override
    public Object compute() {
        SQLiteDatabase db = database.getReadableDatabase();

        // The LEFT JOINs keep POIs that have no route row or no content in the language. The
        // language is bound as a parameter.
        String sql = "SELECT * FROM TSPointsOfInterest p LEFT JOIN TSRoutes r"
                + " ON (p.tRemoteID = r.rRemoteID AND p.tResource = r.rResource)"
                + " LEFT JOIN TSContents c ON (p.tRemoteID = c.dRemoteID AND p.tResource = c.dResource"
                + " AND c.dLanguage = ?)";

        // A null, empty or "()" clause adds no WHERE, so the whole table is read.
        if (whereClause != null && !whereClause.isEmpty()
                && !whereClause.equalsIgnoreCase("()")) {
            sql += " WHERE " + whereClause;
        }

        if (debugLogging)
            Log.v(TAG, "Selecting: " + sql);

        Cursor c = db.rawQuery(sql, new String[] { String.valueOf(settings.getLanguage()) });

        c.moveToFirst();

        while (!c.isAfterLast()) {
            PointOfInterest poi = poiRepository.get(
                    c.getString(c.getColumnIndex("tResource")),
                    c.getString(c.getColumnIndex("tRemoteId")));
            ResourceQuery resourceQuery = queryByResource.get(c
                    .getString(c
                            .getColumnIndex("tResource")));
            // Unknown POIs become a Route when their resource includes routes, so the cast below
            // holds.
            if (poi == null) {
                if (resourceQuery.includeRoutes) {
                    poi = new com.fennovo.model.Route();
                } else {
                    poi = new PointOfInterest();
                }

                poi.source = DataSource.Database;
            }
            // Only database objects, or JSON objects without contents, are filled from the cursor.
            // Fuller JSON data is kept.
            if (poi.source == DataSource.Database
                    || (poi.source == DataSource.JSON && !poi
                    .hasContents())) {
                PointOfInterest.readFromCursor(poi, c);
                if (resourceQuery.includeRoutes)
                    com.fennovo.model.Route.readFromCursor((com.fennovo.model.Route) poi,
                            c);
            }
            addResult(poi);

            // Checked after the row is added, so a cancelled query returns the rows read so far.
            if (stopped)
                break;
            c.moveToNext();
        }
        c.close();

        // Sorting needs a location, since distances are measured from it.
        if (sortByDistance && location != null) {
            Collections.sort(results, new DistanceComparator(this));
        }

        // A fresh list replaces results, so a repeated compute does not change the list already
        // returned.
        List<ResultPointOfInterest> result = Collections
                .unmodifiableList(results);
        results = new ArrayList<ResultPointOfInterest>();
        return new PoiResponse(result);
    }

    /**
     * Drops a POI that fails any object filter of its resource. Visibility comes from the cluster
     * flags, or is true without them.
     */
    private void addResult(PointOfInterest poi) {
        boolean show = true;
        if (clusterFlags != null) {
            show = clusterFlags.get(poi.getRemoteId());
        }
        // if there is any filter for the type available of this poi
        List<PoiFilter> filters = filtersByResource.get(poi.getResource());
        if (filters != null)
            for (PoiFilter filter : filters)
                if (!filter.passesFilter(poi))
                    return;

        results.add(new ResultPointOfInterest(poi, show, location));
    }

    /**
     * Private; build queries through the static factories.
     */
    private PointOfInterestQuery(SettingsProvider settings) {
        this.settings = settings;
        this.poiRepository = PointOfInterestCache.getInstance(settings.getApplicationContext());
        this.database = MapDatabaseHelper.getInstance(settings.getApplicationContext());
    }

    @Override
    public void cancel() {
        // Makes compute stop after the current row, and makes dispatch skip the task while it is
        // queued.
        stopped = true;
    }

    @Override
    public boolean isCancelled() {
        return stopped;
    }
}
