/*
 * Passes each element of a GeneratorSequence's source through the sequence's function as it is
 * pulled, one call per next, with no look-ahead or caching.
 */
package app.iterators;

import app.sequence.GeneratorSequence;

import java.util.Iterator;

/** Walks a GeneratorSequence: each element of its source, passed through its function. */
public final class GeneratorIterator implements Iterator {
    public final Iterator source;
    public final GeneratorSequence sequence;

    public GeneratorIterator(GeneratorSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        // The function runs anew on every walk, since each iterator pulls from a fresh source
        // iterator.
        return sequence.predicate.invoke(source.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
