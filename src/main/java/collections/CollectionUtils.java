package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/** List helpers over Kotlin's collection functions, as the shrunk code calls them. */
public final class CollectionUtils {
    /** The shared empty list. */
    public static final List EMPTY = EmptyList.INSTANCE;
    public static final List EMPTY_LIST = EmptyList.INSTANCE;

    private CollectionUtils() {
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joining.join(items, separator, prefix, postfix, transform, mask);
    }

    /** The size of a collection, else the fallback (to size a new list). */
    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return Joining.sizeOrDefault(items, fallback);
    }

    public static <T> ArrayList<T> toMutableList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
