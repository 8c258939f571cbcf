/*
 * Adapts a DelimitedSequence to java.lang.Iterable so it can drive for-each loops, asking the
 * wrapped sequence for a new iterator on each call.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import app.text.DelimitedSequence;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {
    @Override
    public final Iterator iterator() {
        return ((Sequence) this.sequence).iterator();
    }

    public final Sequence sequence;

    public IterableWrapper(DelimitedSequence sequence) {
        this.sequence = sequence;
    }
}
