/*
 * Comparator over an array of selectors: for each selector in turn it passes the values selected
 * from both objects to d_2.m and returns the first nonzero result, or 0 when all selectors tie or
 * the array is empty.
 */
package i2;

import V2.d_2;

import java.util.Comparator;

import app.provider.l_2;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 implements Comparator {
    public final l_2[] c;

    public a_2(l_2[] c) {
        this.c = c;
    }

    @Override
    public final int compare(Object a, Object b) {
        l_2[] $selectors = this.c;
        Intrinsics.checkNotNullParameter($selectors, "$selectors");
        for (l_2 selector : $selectors) {
            int compared = d_2.m((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }
}
