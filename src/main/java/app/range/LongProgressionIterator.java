/*
 * Iterates longs from start toward end by step, end included, boxing each value as next returns
 * it; hasNext reads the flag that the constructor sets and that next clears once it returns end.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongProgressionIterator implements Iterator {

    public LongProgressionIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        boolean tmp1;
        if (step > 0) {
            tmp1 = start <= end;
        } else {
            tmp1 = start >= end;
        }
        remaining = tmp1;
        // For an empty progression next is set to end and remaining is false, so next throws
        // NoSuchElementException.
        next = tmp1 ? start : end;
    }

    public boolean remaining;
    public long next;
    public final long end;
    public final long step;

    @Override
    public final boolean hasNext() {
        return remaining;
    }

    @Override
    public final Object next() {
        long value = next;
        if (value == end) {
            if (!remaining) {
                throw new NoSuchElementException();
            } else {
                remaining = false;
            }
        } else {
            next = value + step;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
