package app.util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The first element of a list; fails on an empty list. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
