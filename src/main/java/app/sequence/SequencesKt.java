/*
 * Holds a static helper that drains a sequence into a list in one pass, choosing the list type by
 * how many elements it finds.
 */
package app.sequence;

import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceBase {
    /**
     * Empty and single-element results come from EmptyList.INSTANCE and AppUtils.listOf. Only
     * two or more elements build an ArrayList.
     */
    public static List toList(Sequence sequence) {

        Iterator iterator;
        {
            iterator = sequence.iterator();

            if (!iterator.hasNext()) {
                return EmptyList.INSTANCE;
            }

            // Taking the first element and then checking for another tells one element from many.
            // A three-element sequence reaches the ArrayList with the first element already taken,
            // and the loop adds the other two.
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                return AppUtils.listOf(first);
            }

            ArrayList arrayList2 = new ArrayList();

            arrayList2.add(first);

            // Runs until the iterator is exhausted, so an endless sequence never returns.
            while (iterator.hasNext()) {
                arrayList2.add(iterator.next());
            }
            return arrayList2;
        }
    }
}
