package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The last element of a list; fails on an empty list. */
public final class ListOps {
    private ListOps() {
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }
}
