/*
 * Holds one POI lookup result as public, non-final fields. The constructor stores the references
 * it is given, so the caller and this object share the same lists. PoiLookupResponseListener reads
 * only pois.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

/**
 * Result of a PoiRequest: the POIs read, the clusters they were asked for, and how many ids are
 * still to be fetched at the radius used.
 */
public final class PoiListResponse extends TimestampedBase {
	public List<ResultPointOfInterest> pois;
	public boolean incomplete;
	public List<Cluster> clusters;
	public int remaining;
	public int radius;

	public PoiListResponse(List<ResultPointOfInterest> pois, boolean incomplete, List<Cluster> clusters, int remaining, int radius) {
		this.pois = pois;
		this.incomplete = incomplete;
		this.clusters = clusters;
		this.remaining = remaining;
		this.radius = radius;
	}
}
