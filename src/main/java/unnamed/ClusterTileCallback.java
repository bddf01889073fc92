package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

/**
 * Collects one tile's query result into the owning loader. It hands everything to the listener
 * when it is the last tile to arrive.
 */
final class ClusterTileCallback implements Callback {
    final ClusterListener callback;
    final ClusterLoader owner;
    final long startTime;
    final int tileX;
    final int tileY;
    final int zoom;

    ClusterTileCallback(ClusterLoader paramClusterLoader, int paramInt1, int paramInt2, int paramInt3,
                        ClusterListener paramClusterListener, long paramLong) {
        owner = paramClusterLoader;
        zoom = paramInt1;
        tileX = paramInt2;
        tileY = paramInt3;
        callback = paramClusterListener;
        startTime = paramLong;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        handleClusters(((PoiResponse) paramObject).pois);
    }

    /**
     * A failed tile counts as an empty one, so loadedTiles still reaches tileCount and the fetch
     * completes.
     */
    @Override
    public final void onError(Exception paramException) {
        handleClusters(new ArrayList());
    }

    /**
     * Increments loadedTiles before the completion check. Every point in a tile gets the same
     * active flag.
     */
    private void handleClusters(List<ResultPointOfInterest> list1) {
        owner.loadedTiles += 1;
        ArrayList<GeoPoint> localArrayList1 = new ArrayList();

        for (ResultPointOfInterest localResultPointOfInterest : list1) {
            localArrayList1.add(new GeoPoint(localResultPointOfInterest.getPointOfInterest().getLatitude(), localResultPointOfInterest.getPointOfInterest().getLongitude()));
            // The whole tile goes inactive when it has more points than the threshold. For
            // example, with threshold 20, a tile of 25 points has every point inactive.
            if (list1.size() > owner.settings.getClusterThreshold()) {
                localResultPointOfInterest.setActive(false);
            } else {
                localResultPointOfInterest.setActive(true);
            }

            owner.points.add(localResultPointOfInterest);
        }
        BoundingBoxE6 localBoundingBoxE6 = BoundingBoxE6.fromGeoPoints(localArrayList1);
        // One cluster per tile, counting its points and storing the tile's x and y as strings.
        // These are used as the "x|y" cache key.
        Cluster localCluster = new Cluster();
        localCluster.setCount(list1.size());
        localCluster.setLat(localBoundingBoxE6.getCenter().getLatitude());
        localCluster.setLng(localBoundingBoxE6.getCenter().getLongitude());
        localCluster.setBounds(new BoundingBox(localBoundingBoxE6.getLatNorthE6() / 1E6D, localBoundingBoxE6.getLonEastE6() / 1E6D, localBoundingBoxE6.getLatSouthE6() / 1E6D, localBoundingBoxE6.getLonWestE6() / 1E6D));
        localCluster.setZoom(zoom);
        localCluster.setX(String.valueOf(tileX));
        localCluster.setY(String.valueOf(tileY));
        owner.clusters.add(localCluster);
        // all tiles answered: hand over the collected result
        if (owner.loadedTiles == owner.tileCount) {
            callback.onClustersLoaded(owner.clusters, owner.points);
            owner.loading = false;
        }
    }
}
