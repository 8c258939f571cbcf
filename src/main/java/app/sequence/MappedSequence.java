/*
 * Keeps a source sequence, a caller-given transformer and the fixed ITERATOR_MAP mapper, which
 * turns a Sequence into its iterator. Each iterator() call builds a new FlatteningIterator over
 * this object.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;
import app.iteration.FlatteningIterator;

import java.util.Iterator;

public final class MappedSequence implements Sequence {
    public final Sequence source;

    public final Function1 transformer;
    public final Function1 itemMapper;

    public MappedSequence(Sequence source, Function1 transformer) {
        Function1 iteratorMap = IteratorMapper.ITERATOR_MAP;
        this.source = source;
        this.transformer = transformer;
        this.itemMapper = iteratorMap;
    }

    @Override
    public final Iterator iterator() {
        return new FlatteningIterator(this);
    }
}
