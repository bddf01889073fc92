/*
 * Receives the clusters and points gathered for the visible map tiles.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

public interface ClusterListener {
    public void onClustersLoaded(List<Cluster> clusters, List<ResultPointOfInterest> points);
}
