/*
 * Skips the first count elements of a DroppedSequence's source lazily: nothing is consumed until
 * the first hasNext or next call.
 */
package app.iterators;

import app.sequence.DroppedSequence;

import java.util.Iterator;

/** Walks a DroppedSequence: its source's elements after the first count are skipped. */
public final class DroppedIterator implements Iterator {
    public final Iterator source;
    public int left;

    public DroppedIterator(DroppedSequence sequence) {
        this.source = sequence.sequence.iterator();
        this.left = sequence.count;
    }

    /**
     * Consumes up to left elements and stops early if the source ends. With count 2 over a, b, c,
     * the first next returns c. A count past the end gives an empty walk.
     */
    private void drop() {
        while (left > 0 && source.hasNext()) {
            source.next();
            left--;
        }
    }

    @Override
    public boolean hasNext() {
        drop();
        return source.hasNext();
    }

    @Override
    public Object next() {
        drop();
        return source.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
