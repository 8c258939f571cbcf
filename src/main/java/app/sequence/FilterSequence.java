/*
 * Pairs a source with a function and picks its iterator by kind. Kind 0, set only by the
 * ReaderSource constructor, filters with the given ElementPredicate through FilteringIterator. Any
 * other kind, set only by the MainActivityAction2 constructor, gets a DistinctIterator, with the
 * identity function stored as its function.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import app.collections.ReaderSource;
import kotlin.jvm.functions.Function1;
import app.predicates.ElementPredicate;
import app.text.IdentityFunction;
import app.ui2.MainActivityAction2;

import java.util.Iterator;

public final class FilterSequence implements Sequence {
    public final Function1 predicate;
    public final Object source;
    public final int kind;

    // kind 0: filtra pelo predicate; kind 1: usa a funcao identidade
    public FilterSequence(ReaderSource readerSource, ElementPredicate function1) {
        kind = 0;
        source = readerSource;
        predicate = function1;
    }

    public FilterSequence(MainActivityAction2 mainActivityAction2) {
        IdentityFunction identityFunction2 = IdentityFunction.INSTANCE;
        kind = 1;
        source = mainActivityAction2;
        predicate = identityFunction2;
    }

    @Override
    public Iterator iterator() {
            // FilteringIterator casts source to Sequence, so a kind-0 source must be one.
            return switch (kind) {
                default -> new DistinctIterator(this);
                case 0 -> new FilteringIterator(this);
            };
    }
}
