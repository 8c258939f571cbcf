/*
 * The joining and sizing code that the other collections helpers forward to, so mask decoding
 * lives in one place.
 */
package collections;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * joinToString with the default mask of the shrunk calls: bit 1 prefix, bit 2 postfix, bit 5
 * transform left out (limit and truncated are always the defaults).
 */
final class Joining {
    private Joining() {
    }

    static String join(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        // A set bit replaces an argument: bit 1 the separator with a comma and space, bit 2 the
        // prefix and bit 4 the postfix with nothing, bit 32 the transform with each element's own
        // text. A limit of -1 means "..." is never added. For example, mask 6 with separator "|"
        // joins [1, 2] as 1|2.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    static String join(byte[] items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return ArraysKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    static <T> java.util.List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
