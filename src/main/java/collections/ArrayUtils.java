package collections;

import kotlin.jvm.functions.Function1;

/** Byte arrays joined to text (as hex digests). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static String joinToString(byte[] items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joining.join(items, separator, prefix, postfix, transform, mask);
    }
}
