package app.text;

import kotlin.text.StringsKt;

/** Number parsing that answers null for text that is no number. */
public final class NumberParsing {
    private NumberParsing() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
