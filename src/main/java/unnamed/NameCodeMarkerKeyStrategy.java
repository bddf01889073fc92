package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * This marker key strategy combines the resource name and the category name of
 * point of interest (POI) to a distinct key for identifying the marker.
 */
public final class NameCodeMarkerKeyStrategy implements MarkerKeyProvider {

	@Override
	public final String getCategoryKey(final PointOfInterest poi) {
		
		// A null POI gives the empty key. e.g. resource "hut" and category "3" give "hut3".
		return poi != null?
				poi.getResource() + poi.getCategory() : "";
	}
}
