/*
 * Static helpers that forward list work to Kotlin's standard collection functions for Java
 * callers; both join methods share Joining's mask handling, and the rest wrap one Kotlin call
 * each.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** List helpers over Kotlin's collection functions, as the shrunk code calls them. */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** The first element; fails on an empty list. */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /**
     * Same result as joinWith; the mask picks which arguments Joining swaps for its defaults.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joining.join(items, separator, prefix, postfix, transform, mask);
    }

    public static String joinWith(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joining.join(items, separator, prefix, postfix, transform, mask);
    }

    /** A result's value, or null when it holds a failure. */
    public static Object orNull(Object result) {
        // A successful boxed Result is the value itself and comes back unchanged; only a Failure
        // wrapper turns into null.
        return result instanceof Result.Failure ? null : result;
    }

    public static <T> ArrayList<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // Copying first into a fresh list leaves both inputs untouched: [a, b] plus [c] gives a
        // new [a, b, c].
        ArrayList<T> all = new ArrayList<>(first);
        CollectionsKt.addAll(all, second);
        return all;
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        // Returns a new list and keeps equal elements in their input order.
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        // Later duplicates are dropped and first occurrences keep their iteration order.
        return CollectionsKt.toSet(items);
    }
}
