/*
 * Static forwards for Java callers: copying an iterable to a list, sizing a new collection from
 * one, and joining through Joining's mask rules.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Iterable helpers over Kotlin's collection functions, as the shrunk code calls them. */
public final class Iterables {
    private Iterables() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return Joining.sizeOrDefault(items, fallback);
    }

    /**
     * Same as sizeOrDefault: a Collection gives its size, any other iterable the fallback.
     */
    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return Joining.sizeOrDefault(items, fallback);
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joining.join(items, separator, prefix, postfix, transform, mask);
    }
}
