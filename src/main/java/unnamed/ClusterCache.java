/*
 * Keeps one process-wide cache of clusters, keyed by "x|y" with the zoom level as a second key.
 * For example, x 12, y 7 and zoom 9 are stored under "12|7" and "9", and getCluster finds them
 * with the same three values.
 */
package unnamed;

import android.content.Context;

public final class ClusterCache extends KeyedCache<Cluster> {
    private static ClusterCache sInstance;

    /**
     * Builds the instance on the first call. Later calls ignore their context and return that same
     * cache.
     */
    public static ClusterCache getInstance(Context context) {
        if (sInstance == null)
            sInstance = new ClusterCache(context);
        return sInstance;
    }

    private ClusterCache(Context context) {
        super(context, 125);
    }

    public final void putCluster(final Cluster cluster) {
        put(cluster.getX() + "|" + cluster.getY(), cluster.getZoom() + "", cluster);
    }

    public final Cluster getCluster(final String x, final String y, final int zoom) {
        return get(x + "|" + y, zoom + "");
    }
}
