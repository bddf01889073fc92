/*
 * Keeps points of interest in insertion order, one per id: adding a point whose id is already
 * known drops the earlier entry from the list and appends the new one at the end.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class InterestList {

  private final HashMap<String, ResultPointOfInterest> interestsById = new HashMap<String, ResultPointOfInterest>();

  public final ArrayList<ResultPointOfInterest> interests = new ArrayList<ResultPointOfInterest>();

  public final void addInterests(Collection<? extends ResultPointOfInterest> interestList) {
    for (ResultPointOfInterest interest : interestList) {
      if (interestsById.containsKey(interest.getId())) {
        // List removal compares with equals and scans the whole list.
        interests.remove(interestsById.get(interest.getId()));
      }
      interests.add(interest);
      interestsById.put(interest.getId(), interest);
    }
  }
}
