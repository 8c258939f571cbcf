package strings;

import kotlin.text.StringsKt;

/** Text tests over Kotlin's string functions. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
