/*
 * Axis label made of a position and an integer value, compared by value.
 */
package unnamed;

public final class Label {
	public double position;
	public int value;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Label other = (Label) obj;
		// Comparing bit patterns makes NaN equal NaN and keeps 0.0 apart from -0.0, in line with
		// hashCode.
		if (Double.doubleToLongBits(position) != Double
				.doubleToLongBits(other.position))
			return false;
		if (value != other.value)
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(position);
		// Folds the 64-bit pattern into an int so that equal labels always hash alike.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + value;
		return result;
	}
}
