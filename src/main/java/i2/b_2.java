/*
 * Comparator for Comparable values with two shared instances: d, with code 0, calls a.compareTo(b)
 * for natural order, and e, with any other code, calls b.compareTo(a) for reverse order. reversed
 * switches between these two instances. The thenComparing methods delegate to the default helpers
 * in j$.util.Comparator$_CC, with this as the first comparator.
 */
package i2;

import j$.util.Comparator$_CC;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements Comparator, j$.util.Comparator {
    public static final b_2 d = new b_2(0);
    public static final b_2 e = new b_2(1);
    /**
     * 0 gives natural order; every other value gives reverse order.
     */
    public final int c;

    public b_2(int c) {
        this.c = c;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.c) {
            case 0:
                Comparable first = (Comparable) a;
                Intrinsics.checkNotNullParameter(first, "a");
                // Both arguments are null-checked before compareTo, so a null fails the check
                // instead of reaching the values' own compareTo.
                Intrinsics.checkNotNullParameter((Comparable) b, "b");
                // With a=1 and b=2 this returns a negative number, so 1 sorts first; the reverse
                // branch returns 2.compareTo(1), which is positive, so 2 sorts first.
                return first.compareTo(b);
            default:
                Comparable second = (Comparable) b;
                Intrinsics.checkNotNullParameter((Comparable) a, "a");
                Intrinsics.checkNotNullParameter(second, "b");
                return second.compareTo(a);
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.c) {
            case 0:
                // Returns an existing instance, so reversing twice gives back the original object.
                return e;
            default:
                return d;
        }
    }

    @Override
    public final Comparator thenComparing(Comparator comparator) {
        switch (this.c) {
            default:
                // The switch has only a default branch, so every code takes this delegation.
                return Comparator$_CC.$default$thenComparing(this, comparator);
        }
    }

    @Override
    public final Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        switch (this.c) {
            default:
                return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
        }
    }

    @Override
    public final Comparator thenComparingInt(ToIntFunction toIntFunction) {
        switch (this.c) {
            default:
                return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
        }
    }

    @Override
    public final Comparator thenComparingLong(ToLongFunction toLongFunction) {
        switch (this.c) {
            default:
                return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
        }
    }

    @Override
    public final Comparator thenComparing(Function function) {
        switch (this.c) {
            default:
                return Comparator$_CC.$default$thenComparing(this, function);
        }
    }

    @Override
    public final Comparator thenComparing(Function function, Comparator comparator) {
        switch (this.c) {
            default:
                return Comparator$_CC.$default$thenComparing(this, function, comparator);
        }
    }
}
