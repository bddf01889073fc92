/*
 * Strategy for the distance a POI row shows in the list.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

public interface DistanceGetter {  
	double getDistance(ResultPointOfInterest item);
  }
