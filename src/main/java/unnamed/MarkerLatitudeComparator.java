package unnamed;

import java.util.Comparator;

/**
 * Orders items by ascending h().d(). Only the sign of the difference is returned, so the result is
 * always -1, 0 or 1.
 */
final class MarkerLatitudeComparator implements Comparator {
    final MarkerCalloutOverlay owner;

// constructors

    MarkerLatitudeComparator(MarkerCalloutOverlay markercalloutoverlay)
    {
        owner = markercalloutoverlay;
    }


// -----------------------------------------------
// overriden methods implementing the interface
// -----------------------------------------------

    public final int compare(Object obj, Object obj1)
    {
        MarkerItem marker0 = (MarkerItem)obj;
        MarkerItem marker1 = (MarkerItem)obj1;
        return (int)Math.signum((marker0.getPoint().getLatitude() - marker1.getPoint().getLatitude()));
    }
}
