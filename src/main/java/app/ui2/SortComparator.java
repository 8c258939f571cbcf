/*
 * Comparator whose ordering is chosen by the integer kind given at construction. Each kind casts
 * both arguments to one fixed type, so an instance may only sort lists of that type. Kinds 0 and 1
 * order Program by startMillis ascending, and 2 orders LineupPlayer by grid number. Kinds 5 and 6
 * order Pair by its Integer first ascending, 3 and 7 order Pair by its second descending, and 4
 * and every other value order VodItem by chid descending.
 */
package app.ui2;

import java.util.Comparator;

import app.fixtures.LineupPlayer;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Program) obj).startMillis, ((Program) obj2).startMillis);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Program) obj).startMillis, ((Program) obj2).startMillis);
            case 2:
                // The number is the text after the last colon, or the whole grid when it has no
                // colon, and anything non-numeric counts as 0, so "2:7" sorts as 7 and "x" as 0.
                Integer firstNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.substringAfterLast(((LineupPlayer) obj).grid, ":", ((LineupPlayer) obj).grid));
                Integer firstValue = firstNumber != null ? firstNumber.intValue() : 0;
                Integer secondNumber = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.substringAfterLast(((LineupPlayer) obj2).grid, ":", ((LineupPlayer) obj2).grid));
                return kotlin.comparisons.ComparisonsKt.compareValues(firstValue, secondNumber != null ? secondNumber.intValue() : 0);
            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((kotlin.Pair) obj2).getSecond(), (Comparable) ((kotlin.Pair) obj).getSecond());
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) obj2).chid, ((VodItem) obj).chid);
            case 5:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) obj).getFirst(), (Integer) ((kotlin.Pair) obj2).getFirst());
            case 6:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) obj).getFirst(), (Integer) ((kotlin.Pair) obj2).getFirst());
            case 7:
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((kotlin.Pair) obj2).getSecond(), (Comparable) ((kotlin.Pair) obj).getSecond());
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) obj2).chid, ((VodItem) obj).chid);
        }
    }
}
