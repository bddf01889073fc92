/*
 * A mutable result holder: the public clusters field may be reassigned, or be null, since nothing
 * checks it.
 */
package unnamed;

import java.util.List;

/**
 * This stores the caller's list without copying. The creation time is inherited.
 */
public final class ClusterQueryResult extends TimestampedBase {
	public List<Cluster> clusters;

	public ClusterQueryResult(List<Cluster> clusters) {
		this.clusters = clusters;
	}
}
