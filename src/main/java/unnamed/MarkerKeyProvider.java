package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * Lets callers choose image names that do not depend on the poi's resource.
 */
public interface MarkerKeyProvider {
    /**
     * Returns the image name prefix used for the marker and icon of the given point of interest.
     */
    String getCategoryKey(PointOfInterest poi);
}
