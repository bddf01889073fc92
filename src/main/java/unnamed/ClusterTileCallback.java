/*
 * Collects one tile's points for ClusterLoader and turns them into a single cluster for that tile.
 * Success and error both go through handleClusters, which adds the tile's points and cluster to
 * the loader's shared lists. The callback that completes the count passes the lists to the
 * ClusterListener and clears the loader's loading flag.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

final class ClusterTileCallback implements Callback {
    final ClusterListener callback;
    final ClusterLoader owner;
    final long startTime;
    final int tileX;
    final int tileY;
    final int zoom;

    ClusterTileCallback(ClusterLoader owner, int zoom, int tileX, int tileY,
                        ClusterListener callback, long startTime) {
        this.owner = owner;
        this.zoom = zoom;
        this.tileX = tileX;
        this.tileY = tileY;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object result) {
        handleClusters(((PoiResponse) result).pois);
    }

    @Override
    public final void onError(Exception ex) {
        // A failed tile counts as an empty one, so loadedTiles can still reach tileCount and end
        // the run.
        handleClusters(new ArrayList());
    }

    private void handleClusters(List<ResultPointOfInterest> points) {
        // Counted first, so every answer moves the run toward completion whatever the point list
        // holds.
        owner.loadedTiles += 1;
        ArrayList<GeoPoint> locations = new ArrayList<GeoPoint>();

        for (ResultPointOfInterest point : points) {
            locations.add(new GeoPoint(point.getPointOfInterest().getLatitude(), point.getPointOfInterest().getLongitude()));
            // The test uses the whole tile's count, so all points of a tile get the same state.
            // With a threshold of 20, a tile of 25 points makes all 25 inactive, while 20 points
            // stay active.
            if (points.size() > owner.settings.getClusterThreshold()) {
                point.setActive(false);
            } else {
                point.setActive(true);
            }

            owner.points.add(point);
        }
        // The cluster sits at the center of the box around its points, not at the tile center.
        BoundingBoxE6 box = BoundingBoxE6.fromGeoPoints(locations);
        Cluster cluster = new Cluster();
        cluster.setCount(points.size());
        cluster.setLat(box.getCenter().getLatitude());
        cluster.setLng(box.getCenter().getLongitude());
        cluster.setBounds(new BoundingBox(box.getLatNorthE6() / 1E6D, box.getLonEastE6() / 1E6D, box.getLatSouthE6() / 1E6D, box.getLonWestE6() / 1E6D));
        cluster.setZoom(zoom);
        // Stored as strings so the caches can build their "x|y" keys from them.
        cluster.setX(String.valueOf(tileX));
        cluster.setY(String.valueOf(tileY));
        owner.clusters.add(cluster);
        // all tiles answered: hand over the collected result
        if (owner.loadedTiles == owner.tileCount) {
            callback.onClustersLoaded(owner.clusters, owner.points);
            // Cleared only after the listener returns, so a fetchClusters call made inside
            // onClustersLoaded is dropped.
            owner.loading = false;
        }
    }
}
