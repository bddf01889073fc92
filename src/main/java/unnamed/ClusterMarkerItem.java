/*
 * Overlay item that carries a Cluster along with its title, description and location, so a tap
 * handler can get the cluster back from the tapped item. The cluster is set once in the
 * constructor and only read through getCluster.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Special marker item for clusters.
 */
public final class ClusterMarkerItem extends OverlayItem {

	// ===========================================================
	// Fields
	// ===========================================================
	/**
	 * The associated Cluster.
	 */
	private Cluster cluster;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public ClusterMarkerItem(final GeoPoint location, final String title, final String description, Cluster cluster) {
		// The superclass receives title, description and location in that order.
		super(title, description, location);
		this.cluster = cluster;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public final Cluster getCluster() {
		return cluster;
	}

}
