/*
 * Immutable pair of a position and a length; EMPTY is a shared zero-length span at position 0.
 */
package unnamed;

final class Span {

    static final Span EMPTY = new Span(0, 0);
    final int position;
    final int length;

    Span(int position, int length) {
        this.position = position;
        this.length = length;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[position = " + position + ", length = " + length + "]";
    }
}
