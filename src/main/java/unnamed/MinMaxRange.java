/*
 * Tracks the smallest and largest value seen. It starts empty, with min at +infinity and max at
 * -infinity, so the first extendWith sets both bounds and returns true.
 */
package unnamed;

public final class MinMaxRange {

	public MinMaxRange() {
		// noop.
	}

	public double min = Double.POSITIVE_INFINITY;
	public double max = Double.NEGATIVE_INFINITY;

	public boolean extendWith(double value) {
		boolean changed = false;

		if(value < this.min){
			this.min = value;
			changed = true;
		}

		if(value > this.max){
			this.max = value;
			changed = true;
		}

		return changed;
	}

	public void set(double min,double max){
		this.min = min;
		this.max = max;
	}

	/**
	 * False while either bound still holds its starting infinity.
	 */
	public boolean isValid(){
		return (this.min != Double.POSITIVE_INFINITY) && (this.max != Double.NEGATIVE_INFINITY);
	}

	@Override
	public String toString() {
		return "Min: " + this.min + " Max: " + this.max;
	}
}
