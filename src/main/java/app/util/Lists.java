package app.util;

import java.util.List;

import kotlin.collections.ArraysKt;

/** A read-only list of the given elements. */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
