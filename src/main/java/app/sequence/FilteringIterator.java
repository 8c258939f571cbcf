/*
 * Walks the filter sequence's source lazily and hands out only the elements the predicate accepts.
 * hasNext and next share state and nextItem: either call runs advance when nothing is cached, and
 * next then empties the cache. So repeated hasNext calls never skip an element, and next works
 * without a prior hasNext.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {

    public final FilterSequence sequence;
    public final Iterator iterator;
    public Object nextItem;
    // -1: ainda nao calculado, 0: fim, 1: nextItem pronto
    public int state = -1;

    public FilteringIterator(FilterSequence filterSeq)
    {

        this.sequence = filterSeq;
        this.iterator = ((Sequence)filterSeq.source).iterator();
    }

    /**
     * Pulls source elements until one passes, caching it with state 1. Running out sets state 0,
     * which is final, because later calls advance only from -1.
     */
    public final void advance() {

        while (true) {

            if (!iterator.hasNext()) {
                state = 0;
                break;
            }

            Object value = iterator.next();

            // The predicate must return a Boolean; the cast and the unboxing fail otherwise.
            boolean isTrue = (Boolean) this.sequence.predicate.invoke(value);
            if (isTrue) {
                nextItem = value;
                state = 1;
                return;
            }
        }
    }

    @Override
    public boolean hasNext()
    {
        if (state == -1) {
            advance();
        }

        return this.state == 1;
    }

    @Override
    public java.lang.Object next() {
        if (state == -1) {
            advance();
        }

        // Lanca exceção quando nao ha mais elementos.
        if (this.state == 0) {
            throw new NoSuchElementException();
        } else {
            Object result = nextItem;
            // Clearing nextItem drops the reference handed to the caller. Resetting to -1 makes
            // the next call fetch a fresh element.
            nextItem = null;
            state = -1;
            return result;
        }
    }

    // Sequencia somente leitura.
    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
