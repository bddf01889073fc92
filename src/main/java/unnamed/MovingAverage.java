/*
 * Keeps the last N samples in a ring buffer and averages them. Before the buffer first fills, only
 * the samples added so far are averaged, and reset makes the stored values ignored without
 * clearing them.
 */
package unnamed;

public final class MovingAverage {
	public MovingAverage(int toAverage) {
		if (toAverage <= 0) {
			throw new IllegalArgumentException("The buffer size must be greater than 1.");
		}
		this.samples = new double[toAverage];
		reset();
	}

	private int index;
	private final double[] samples;
	boolean full;

	public void reset() {
		this.index = 0;
		this.full = false;
	}

	public double average() {
		double result = 0.0;

		// With size 3 after two adds, index is 2 and the result is (a+b)/2. Once full is set,
		// every slot counts.
		int valuesWeHave = this.full ? this.samples.length : this.index;

		if (valuesWeHave != 0) {
			double sum = 0.0;

			for (int i = 0; i < valuesWeHave; i++) {
				sum = sum + this.samples[i];
			}

			result = sum / valuesWeHave;
		}

		return result;
	}

	public void add(double value) {
		// The wrap to slot 0 happens lazily, so index equals length right after the buffer fills,
		// and the next add overwrites the oldest sample.
		if (this.index == this.samples.length) {
			this.index = 0;
		}

		this.samples[this.index] = value;
		this.index++;

		if (this.index == this.samples.length) {
			this.full = true;
		}
	}

	@Override
	@SuppressWarnings("boxing")
	public String toString() {
		StringBuffer result = new StringBuffer("Full: ").append(this.full).append("\n");

		for (int i = 0; i < this.samples.length; i++) {
			result.append(i == this.index ? "<<" : "[").append(this.samples[i]).append(i == this.index ? ">> " : "] ");
		}

		return result.toString();
	}
}
