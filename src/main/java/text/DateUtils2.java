package text;

import kotlin.text.StringsKt;

/** Text trimming and searching over Kotlin's string functions, as the shrunk code calls them. */
public final class DateUtils2 {
    private DateUtils2() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The first n chars of the text (all of it when shorter). */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** At most n chars: longer input is cut, as typed digits beyond a code's length. */
    public static String padded(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** Index of c from start (mask bit 2: start defaults to 0), or -1. */
    public static int indexOf(CharSequence text, char c, int start, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : start, ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int start, boolean ignoreCase, int mask) {
        return indexOf(text, c, start, ignoreCase, mask);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /** The title with every occurrence of its year taken out. */
    public static String stripYear(String title, String year) {
        return StringsKt.replace(title, year, "", false);
    }
}
