/*
 * Stateless static calls straight into StringsKt; the private constructor blocks instances, so
 * callers use the class name.
 */
package app.text;

import kotlin.text.StringsKt;

/** Prefix and suffix tests over Kotlin's string functions. */
public final class StringMatching {
    private StringMatching() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
