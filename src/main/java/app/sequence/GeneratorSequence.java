/*
 * Holds a source sequence and a function for GeneratorIterator, creating a new one over this
 * object on every iterator() call.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;
import app.iterators.GeneratorIterator;

import java.util.Iterator;

public final class GeneratorSequence implements Sequence {
    public final Sequence source;
    public final Function1 predicate;

    public GeneratorSequence(Sequence seq, Function1 function1) {
        this.source = seq;
        this.predicate = function1;
    }

    @Override
    public Iterator iterator() {
        return new GeneratorIterator(this);
    }
}
