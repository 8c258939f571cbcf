/*
 * A one-argument function with two shared instances. ITERATOR_MAP (kind 0) turns a Sequence into
 * its iterator, and IDENTITY returns its argument unchanged.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IteratorMapper extends Lambda implements Function1 {
    public static final IteratorMapper ITERATOR_MAP = new IteratorMapper(1, 0);
    public static final IteratorMapper IDENTITY = new IteratorMapper(1, 1);
    public final int kind;

    public IteratorMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    // kind 0: devolve o iterator da sequencia; outros: devolve o proprio valor
    @Override
    public final Object invoke(Object value) {
            return switch (kind)
            {
                default -> value;
                // Kind 0 casts its argument to Sequence, so any other value throws
                // ClassCastException.
                case 0 -> ((Sequence) value).iterator();
            };
    }
}
