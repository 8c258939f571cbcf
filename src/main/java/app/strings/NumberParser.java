package app.strings;

import kotlin.text.StringsKt;

/** Number parsing that answers null for text that is no number. */
public final class NumberParser {
    private NumberParser() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
