/*
 * Walks an int sequence from start toward end by step, end included, as a read-only Iterator; the
 * constructor decides whether any element exists, and nextInt advances until it returns the value
 * equal to end.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean tmp1;
        if (step > 0) {
            tmp1 = start <= end;
        } else {
            tmp1 = start >= end;
        }
        remaining = tmp1;
        // An empty range parks next at end with remaining false, so the first nextInt throws at
        // once.
        next = tmp1 ? start : end;
    }

    public boolean remaining;
    public int next;
    public final int end;
    public final int step;

    public final int nextInt() {
        int value = next;
        // Example: 1 to 3 with step 1 yields 1, 2, 3, and hasNext is false after the 3.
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
    public final boolean hasNext() {
        return remaining;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
