/*
 * Checks that searches look only at the first size elements and return the complement of the
 * insertion point when the value is absent.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArraySearchKtTest {
    @Test
    public void searchesOnlyTheFirstSizeElementsAndGivesTheInsertionPointWhenMissing() {
        int[] keys = {1, 3, 7, 2};
        assertEquals(2, ArraySearchKt.binarySearch(3, 7, keys));
        assertEquals(~2, ArraySearchKt.binarySearch(3, 5, keys));
        // Only {1, 3, 7} is searched, so 9 would insert at index 3, and the trailing 2 is ignored.
        assertEquals(~3, ArraySearchKt.binarySearch(3, 9, keys));
        assertEquals(~0, ArraySearchKt.binarySearchLongs(new long[] {4L}, 1, 2L));
    }
}
