/*
 * The constructor rejects steps that cannot work and swaps the requested end for the last value
 * the step reaches (lastElement over mod). isEmpty, toString and IntProgressionIterator then all
 * work from that reached end.
 */
package app.range;

import java.util.Iterator;

/**
 * The ints from start towards endInclusive by step. endInclusive is moved back to the last value
 * the step reaches, so 1..10 by 4 ends at 9.
 */
public abstract class IntProgression implements Iterable {

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // lastElement and toString negate a negative step, and negating Integer.MIN_VALUE would
        // overflow.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.start = start;
        this.endInclusive = lastElement(start, endInclusive, step);
        this.step = step;
    }

    public final int start;
    public final int endInclusive;
    public final int step;

    /**
     * Gives a remainder in 0..b-1 for a positive b: mod(-7, 3) is 2, where % gives -1.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        // Descending case, 10 downTo 2 step 3: mod(10,3)=1 and mod(2,3)=2, so mod(-1,3)=2 and the
        // end becomes 2+2=4, giving 10, 7, 4.
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(start, endInclusive, step);
    }

    public boolean isEmpty() {
        return step > 0 ? start > endInclusive : start < endInclusive;
    }

    @Override
    public String toString() {
        return step > 0 ? start + ".." + endInclusive + " step " + step : start + " downTo " + endInclusive + " step " + -step;
    }
}
