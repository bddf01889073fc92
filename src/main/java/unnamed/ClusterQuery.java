package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads clusters for one zoom and bounds, restricted to rows stored for the same active filter
 * set. Reuses and refills the cluster cache.
 */
public class ClusterQuery extends Task {

    private static final String TAG = ClusterQuery.class.getSimpleName();
    public static boolean debugLogging = false;

    private SettingsProvider settings;
    private MapDatabaseHelper database;
    private ClusterCache clusterCache;

    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;
    private int zoom;

    private boolean cancelled = false;

    /**
     * Contains a string which uniquely identifies the currently active filters.
     */
    private String activeFilters;

    /**
     * Creates a new query job which will create a cluster from the selected
     * filters.
     *
     * @param settings
     *            the settings provider to use
     * @param enabledFilters
     *            the filters which should be controlled for this query
     * @param maxLatitude
     *            the current visible map bounds
     * @param maxLongitude
     *            the current visible map bounds
     * @param minLatitude
     *            the current visible map bounds
     * @param minLongitude
     *            the current visible map bounds
     * @return the {@link ClusterQuery} which should be executed
     */
    public static ClusterQuery create(SettingsProvider settings,
                                      List<ResourceQuery> enabledFilters, double maxLatitude,
                                      double maxLongitude, double minLatitude, double minLongitude,
                                      int zoom) {
        ClusterQuery query = new ClusterQuery(settings);
        query.maxLatitude = maxLatitude;
        query.maxLongitude = maxLongitude;
        query.minLatitude = minLatitude;
        query.minLongitude = minLongitude;
        query.zoom = zoom;
        // The filters' JSON joined by commas inside braces; two filters give "{A,B}". It must
        // equal cActiveFilters exactly, so filter order and language change the match.
        String filterJson = "{";
        boolean isFirst = true;
        for (ResourceQuery f : enabledFilters) {
            if (!isFirst) {
                filterJson += ",";
            }
            isFirst = false;
            filterJson += f.toMtkJson(settings.getLanguage());
        }
        filterJson += "}";
        query.activeFilters = filterJson;
        return query;
    }

    @Override
    public Object compute() {
        return queryClusters();
    }

    private ClusterQuery(SettingsProvider settings) {
        this.settings = settings;
        this.database = MapDatabaseHelper.getInstance(settings.getApplicationContext());
        this.clusterCache = ClusterCache.getInstance(this.settings.getApplicationContext());
    }

    /**
     * Performs the cluster query on the database.
     *
     * @return a list of all db clusters fitting to the selected filter
     */
    private ClusterQueryResult queryClusters() {
        List<Cluster> newClusters = new ArrayList<Cluster>();
        SQLiteDatabase db = database.getReadableDatabase();
        try {
            // BETWEEN is inclusive and needs min not above max; otherwise no rows match. The
            // filter string is bound as a parameter.
            String sql = "SELECT * FROM TSClusters WHERE cZoom=" + zoom
                    + " AND (cLatitude BETWEEN " + minLatitude + " AND "
                    + maxLatitude + ") AND (cLongitude BETWEEN " + minLongitude
                    + " AND " + maxLongitude + ") AND (cActiveFilters = ?)";
            if(debugLogging)
                Log.v(TAG, "Selecting: " + sql);
            Cursor c = db.rawQuery(sql, new String[] { activeFilters });

            c.moveToFirst();

            while (!c.isAfterLast()) {
                // Cache key uses the cX and cY text and the integer zoom, the same form putCluster
                // uses.
                Cluster cluster = clusterCache.getCluster(c.getString(c
                                .getColumnIndex("cX")),
                        c.getString(c.getColumnIndex("cY")),
                        c.getInt(c.getColumnIndex("cZoom")));

                if (cluster == null) {
                    cluster = new Cluster();
                    cluster.source = DataSource.Database;
                }

                // Clusters from JSON are not overwritten by database values.
                if (cluster.source != DataSource.JSON) {
                    Cluster.loadFromCursor(cluster, c);
                }
                // Stores the cluster back, so new instances are reused by later queries.
                clusterCache.putCluster(cluster);
                newClusters.add(cluster);

                // Checked after adding, so a cancelled query returns the clusters read so far.
                if (cancelled)
                    break;
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return new ClusterQueryResult(Collections.unmodifiableList(newClusters));
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
