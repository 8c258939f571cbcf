package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers over Kotlin's collection functions, as the shrunk code calls them. */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> asList(T[] items) {
        return Joining.asList(items);
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    /** An index counted past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
