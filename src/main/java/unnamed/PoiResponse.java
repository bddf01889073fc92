/*
 * Holds the given point-of-interest list as passed, and gets a creation timestamp from
 * TimestampedBase.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

public final class PoiResponse extends TimestampedBase {
	public List<ResultPointOfInterest> pois;

	public PoiResponse(List<ResultPointOfInterest> pois) {
		this.pois = pois;
	}
}
