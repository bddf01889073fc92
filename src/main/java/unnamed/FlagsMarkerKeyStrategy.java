package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * This marker key strategy separates the flags of the category and returns
 * the resource name combined with the lowest set flag.
 */
public final class FlagsMarkerKeyStrategy implements MarkerKeyProvider {
	
	/**
	 * Tested flags in order of priority, with the lowest value at index 0.
	 */
	private static final int[] FLAG_BITS = new int[]{1, 2, 4};

	@Override
	public final String getCategoryKey(final PointOfInterest poi) {
		int flags = 0;
		String key = "";
		try
		{
			// A non-numeric category, or one with none of bits 1, 2 and 4, yields the empty key.
			// e.g. category "6" gives resource + "2".
			flags = Integer.parseInt(poi.getCategory());
			for(int bit : FLAG_BITS)
			{
				if((flags & bit) == bit)
				{
					key = poi.getResource() + bit;
					break;
				}
			}
		}
		catch(NumberFormatException nfe)
		{
			// Do nothing
		}
		
		return key;
	}
}
