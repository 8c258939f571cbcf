/*
 * A lazy sequence that skips the first count elements of another sequence. Iteration goes to a
 * DroppedIterator over this object, and drop folds a further skip into one count while the sum
 * fits in an int.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import app.iterators.DroppedIterator;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class DroppedSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public DroppedSequence(Sequence sequence, int n) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = n;
        if (n < 0) {
            String s = "count must be non-negative, but was " + n + ".";
            throw new IllegalArgumentException(s.toString());
        }
    }

    public final Sequence drop(int n) {
        // Example: count 5 and drop(3) give one layer with count 8. Count Integer.MAX_VALUE and
        // drop(1) wrap to a negative total, so a second layer is added that skips 1 more.
        int total = count + n;
        // soma com overflow: encadeia em vez de somar
        return total < 0 ? new DroppedSequence(this, n) : new DroppedSequence(sequence, total);
    }

    @Override
    public Iterator iterator() {
        return new DroppedIterator(this);
    }
}
