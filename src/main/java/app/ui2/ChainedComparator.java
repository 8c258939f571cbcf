/*
 * Orders values by one of four rules picked by the variant number. Variants 0, 1 and 2 run the
 * wrapped comparator first and use a name or title only when it reports a tie. Any other variant
 * treats the delegate as a key function and sorts descending by its key. The delegate must match
 * the variant, which is why the no-argument constructor pairs variant 3 with
 * EntryTransform.LAST_PLAYED.
 */
package app.ui2;

import java.util.Comparator;
import java.util.Locale;

import app.cache2.EntryTransform;
import app.search.SearchResult;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedComparator implements Comparator {
    public final int variant;
    public final Object delegate;

    public ChainedComparator() {
        this.variant = 3;
        EntryTransform entryTransform = EntryTransform.LAST_PLAYED;
        this.delegate = entryTransform;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // Ties of the wrapped comparator are broken by channel name.
                int compare = ((Comparator) this.delegate).compare(obj, obj2);
                // Variants 0 and 1 expect each argument to be a Pair whose first element is the
                // named object, and the wrapped comparator sees the whole Pair. compareValues puts
                // a null name before any non-null one.
                return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(((Channel) ((Pair) obj).getFirst()).name, ((Channel) ((Pair) obj2).getFirst()).name) : compare;
            }
            case 1: {
                // Ties of the wrapped comparator are broken by item name.
                int compare = ((Comparator) this.delegate).compare(obj, obj2);
                return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) ((Pair) obj).getFirst()).name, ((VodItem) ((Pair) obj2).getFirst()).name) : compare;
            }
            case 2: {
                // Ties of the wrapped comparator are broken by lower-cased title.
                int compare = ((Comparator) this.delegate).compare(obj, obj2);
                if (compare != 0) {
                    return compare;
                }
                String str = ((SearchResult) obj).title;
                // Locale.ROOT keeps the lower-casing the same whatever the device language, so the
                // tie-break order does not change between locales.
                Locale locale = Locale.ROOT;
                String lowerCase = str.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((SearchResult) obj2).title.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase, lowerCase2);
            }
            default: {
                // Descending order of the key selected by the function.
                Function1 function1 = (Function1) this.delegate;
                // The arguments are swapped, so obj2's key is compared against obj's and a larger
                // key sorts first; for example, keys 5 and 9 come out as 9, 5.
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) function1.invoke(obj2), (Comparable) function1.invoke(obj));
            }
        }
    }

    public ChainedComparator(Comparator comparator, int i) {
        this.variant = i;
        this.delegate = comparator;
    }
}
