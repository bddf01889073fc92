/*
 * Mutable holder for points of interest, starting with an empty ArrayList.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.List;

public final class PoiList {
	public List<ResultPointOfInterest> pois = new ArrayList<>();
}
