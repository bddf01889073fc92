/*
 * Orders point-of-interest results by ascending distance.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

final class DistanceComparator implements Comparator<ResultPointOfInterest>
{
    DistanceComparator(PointOfInterestQuery owner)
    {
        this.owner = owner;
    }

    /** {@inheritDoc} */

    @Override
    public final int compare(ResultPointOfInterest lhs, ResultPointOfInterest rhs)
    {
        // The difference is cast to int, so distances less than one unit apart compare as equal.
        // For example, 3.7 and 3.2 differ by 0.5, which truncates to 0.
        return (int) (lhs.getDistance() - rhs.getDistance());
    }

    final PointOfInterestQuery owner;
}
