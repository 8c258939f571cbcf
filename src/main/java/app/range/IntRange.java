/*
 * Closed int range start..endInclusive with value equality: all empty ranges (start greater than
 * end) are equal and share hash -1, and nonempty ones compare and hash by their two bounds.
 */
package app.range;

public final class IntRange extends IntProgression {

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // The bounds are compared only when at least one side is nonempty, so 5..2 equals
            // 1..0.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange otherRange = (IntRange) other;
                if (start != otherRange.start || endInclusive != ((IntRange) other).endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean contains(int value) {
        return start <= value && value <= endInclusive;
    }

    public final boolean containsInteger(Integer value) {
        // Unboxing a null Integer throws NullPointerException.
        return contains((int) value);
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: 1..3 hashes to 31*1+3 = 34.
        return 31 * start + endInclusive;
    }

    @Override
    public final boolean isEmpty() {
        return start > endInclusive;
    }

    @Override
    public final String toString() {
        return start + ".." + endInclusive;
    }
}
