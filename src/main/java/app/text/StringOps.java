package app.text;

import java.util.List;

import kotlin.text.StringsKt;

/** Text splitting and trimming over Kotlin's string functions, as the shrunk code calls them. */
public final class StringOps {
    private StringOps() {
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String trimEnd(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }
}
