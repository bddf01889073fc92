/*
 * Holds the cluster list beside the inherited creation time; the public field is neither checked
 * nor guarded.
 */
package unnamed;

import java.util.List;

/**
 * This stores the caller's list without copying. The creation time is inherited.
 */
public final class ClusterResponse extends TimestampedBase {
	public List<Cluster> clusters;

	public ClusterResponse(List<Cluster> clusters) {
		this.clusters = clusters;
	}
}
