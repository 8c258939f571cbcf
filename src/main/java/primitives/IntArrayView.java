/*
 * Exposes a slice of an int array as a List of Integer without copying it. Reads and writes go
 * straight to the shared array, and the size never changes.
 */
package primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** A fixed-size List view of the ints array[start..end), backed by the array. */
public final class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        // Index 1 of a view with start 2 reads array[3].
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer element) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        int old = array[start + index];
        // A null element fails on unboxing, which leaves the array as it was.
        array[start + index] = element;
        return old;
    }
}
