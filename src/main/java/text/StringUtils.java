/*
 * Boolean text checks that hand their arguments straight to Kotlin's StringsKt functions, so Java
 * callers pass the ignoreCase flag explicitly. Only isNullOrBlank accepts a null text. The others
 * pass it on to Kotlin functions declared for non-null receivers.
 */
package text;

import kotlin.text.StringsKt;

/** Text tests over Kotlin's string functions, as the shrunk code calls them. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        // The null test comes first, so StringsKt.isBlank only ever sees a real sequence. A null
        // and a whitespace-only text both answer true.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Kotlin's nullable equals with ignoreCase treats two nulls as equal and one null as
        // unequal. matches below gives exactly the same answers.
        return StringsKt.equals(a, b, true);
    }

    /** The same text, case aside. */
    public static boolean matches(String a, String b) {
        return StringsKt.equals(a, b, true);
    }
}
