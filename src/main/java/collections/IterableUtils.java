package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Iterable to list, over Kotlin's collection functions. */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
