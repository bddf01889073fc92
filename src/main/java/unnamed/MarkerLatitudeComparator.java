package unnamed;

import java.util.Comparator;

/**
 * Orders items by ascending getPoint().getLatitude(). Only the sign of the difference is returned, so the result is
 * always -1, 0 or 1.
 */
final class MarkerLatitudeComparator implements Comparator {
    final MarkerCalloutOverlay owner;

// constructors

    MarkerLatitudeComparator(MarkerCalloutOverlay overlay)
    {
        owner = overlay;
    }


// -----------------------------------------------
// overriden methods implementing the interface
// -----------------------------------------------

    public final int compare(Object lhs, Object rhs)
    {
        MarkerItem marker0 = (MarkerItem)lhs;
        MarkerItem marker1 = (MarkerItem)rhs;
        return (int)Math.signum((marker0.getPoint().getLatitude() - marker1.getPoint().getLatitude()));
    }
}
